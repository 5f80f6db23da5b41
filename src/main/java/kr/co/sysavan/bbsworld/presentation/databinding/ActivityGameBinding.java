/*
 * Collects typed references to the game screen's views so callers can reach them without repeated
 * lookups: thirty public fields plus a private root. The two static inflate overloads build the
 * tree from R.layout.activity_game and pass its root to bind. bind looks up each child by id in a
 * fixed order and calls the private constructor only after every lookup has succeeded, so an
 * instance never holds a null reference. If a lookup fails, bind stops at the first absent id and
 * throws a NullPointerException naming it. All fields are final, so an instance stays tied to the
 * one tree it was built from.
 */
package kr.co.sysavan.bbsworld.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import kr.co.sysavan.bbsworld.presentation.R;

/**
 * Implements ViewBinding so code that works on any binding can reach the root through getRoot()
 * without knowing this class's fields.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * Holds the same object as gameRootLayout, because bind passes the cast root view into both
   * constructor parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView controlBack;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ImageView controlNext;

  @NonNull
  public final ImageView controlPrev;

  /**
   * Unlike every other field, this is not found by id; it is the root passed to bind, cast to
   * ConstraintLayout, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout gameRootLayout;

  @NonNull
  public final ConstraintLayout kidstimerLayout;

  @NonNull
  public final ProgressBar kidstimerProgress;

  @NonNull
  public final ImageView kidstimerSetting;

  @NonNull
  public final MaterialCardView kidstimerSettingPopup;

  @NonNull
  public final ImageView kidstimerSettingPopupClose;

  @NonNull
  public final LinearLayout kidstimerSettingPopupController;

  @NonNull
  public final ConstraintLayout kidstimerSettingPopupControllerBubble;

  @NonNull
  public final ConstraintLayout kidstimerSettingPopupControllerBubbleBox;

  @NonNull
  public final TextView kidstimerSettingPopupControllerBubbleTime;

  /**
   * The seekbar keeps whatever range the layout gives it; nothing in this class sets or reads its
   * progress.
   */
  @NonNull
  public final SeekBar kidstimerSettingPopupControllerSeekbar;

  @NonNull
  public final TextView kidstimerSettingPopupControllerTimeMax;

  @NonNull
  public final TextView kidstimerSettingPopupControllerTimeMin;

  @NonNull
  public final ImageView kidstimerSettingPopupControllerTimeMinus;

  @NonNull
  public final ImageView kidstimerSettingPopupControllerTimePlus;

  @NonNull
  public final TextView kidstimerSettingPopupDescription;

  @NonNull
  public final ConstraintLayout kidstimerSettingPopupLayout;

  @NonNull
  public final MaterialButton kidstimerSettingPopupOff;

  @NonNull
  public final MaterialButton kidstimerSettingPopupReset;

  @NonNull
  public final TextView kidstimerSettingPopupTitle;

  @NonNull
  public final ImageView subscriptionPopupClose;

  @NonNull
  public final ImageView subscriptionPopupImage;

  @NonNull
  public final MaterialCardView subscriptionPopupLayout;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final ConstraintLayout toastLayout;

  @NonNull
  public final TextView toastText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all
   * twenty-nine id lookups returned non-null views; the constructor copies references without
   * checking them again.
   */
  private ActivityGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView controlBack,
      @NonNull ConstraintLayout controlLayout, @NonNull ImageView controlNext,
      @NonNull ImageView controlPrev, @NonNull ConstraintLayout gameRootLayout,
      @NonNull ConstraintLayout kidstimerLayout, @NonNull ProgressBar kidstimerProgress,
      @NonNull ImageView kidstimerSetting, @NonNull MaterialCardView kidstimerSettingPopup,
      @NonNull ImageView kidstimerSettingPopupClose,
      @NonNull LinearLayout kidstimerSettingPopupController,
      @NonNull ConstraintLayout kidstimerSettingPopupControllerBubble,
      @NonNull ConstraintLayout kidstimerSettingPopupControllerBubbleBox,
      @NonNull TextView kidstimerSettingPopupControllerBubbleTime,
      @NonNull SeekBar kidstimerSettingPopupControllerSeekbar,
      @NonNull TextView kidstimerSettingPopupControllerTimeMax,
      @NonNull TextView kidstimerSettingPopupControllerTimeMin,
      @NonNull ImageView kidstimerSettingPopupControllerTimeMinus,
      @NonNull ImageView kidstimerSettingPopupControllerTimePlus,
      @NonNull TextView kidstimerSettingPopupDescription,
      @NonNull ConstraintLayout kidstimerSettingPopupLayout,
      @NonNull MaterialButton kidstimerSettingPopupOff,
      @NonNull MaterialButton kidstimerSettingPopupReset,
      @NonNull TextView kidstimerSettingPopupTitle, @NonNull ImageView subscriptionPopupClose,
      @NonNull ImageView subscriptionPopupImage, @NonNull MaterialCardView subscriptionPopupLayout,
      @NonNull ImageView toastIcon, @NonNull ConstraintLayout toastLayout,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.controlBack = controlBack;
    this.controlLayout = controlLayout;
    this.controlNext = controlNext;
    this.controlPrev = controlPrev;
    this.gameRootLayout = gameRootLayout;
    this.kidstimerLayout = kidstimerLayout;
    this.kidstimerProgress = kidstimerProgress;
    this.kidstimerSetting = kidstimerSetting;
    this.kidstimerSettingPopup = kidstimerSettingPopup;
    this.kidstimerSettingPopupClose = kidstimerSettingPopupClose;
    this.kidstimerSettingPopupController = kidstimerSettingPopupController;
    this.kidstimerSettingPopupControllerBubble = kidstimerSettingPopupControllerBubble;
    this.kidstimerSettingPopupControllerBubbleBox = kidstimerSettingPopupControllerBubbleBox;
    this.kidstimerSettingPopupControllerBubbleTime = kidstimerSettingPopupControllerBubbleTime;
    this.kidstimerSettingPopupControllerSeekbar = kidstimerSettingPopupControllerSeekbar;
    this.kidstimerSettingPopupControllerTimeMax = kidstimerSettingPopupControllerTimeMax;
    this.kidstimerSettingPopupControllerTimeMin = kidstimerSettingPopupControllerTimeMin;
    this.kidstimerSettingPopupControllerTimeMinus = kidstimerSettingPopupControllerTimeMinus;
    this.kidstimerSettingPopupControllerTimePlus = kidstimerSettingPopupControllerTimePlus;
    this.kidstimerSettingPopupDescription = kidstimerSettingPopupDescription;
    this.kidstimerSettingPopupLayout = kidstimerSettingPopupLayout;
    this.kidstimerSettingPopupOff = kidstimerSettingPopupOff;
    this.kidstimerSettingPopupReset = kidstimerSettingPopupReset;
    this.kidstimerSettingPopupTitle = kidstimerSettingPopupTitle;
    this.subscriptionPopupClose = subscriptionPopupClose;
    this.subscriptionPopupImage = subscriptionPopupImage;
    this.subscriptionPopupLayout = subscriptionPopupLayout;
    this.toastIcon = toastIcon;
    this.toastLayout = toastLayout;
    this.toastText = toastText;
  }

  /**
   * Returns the cast root, so the declared return type is ConstraintLayout rather than plain View,
   * and callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater cannot
   * resolve the root's layout params against a container, so the caller must attach the root
   * itself, for example through setContentView.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot and adds the view manually below. When attachToRoot is
    // true, LayoutInflater returns the parent instead of the inflated root, and bind would then
    // search and cast the wrong view. The parent is still passed so the root's layout attributes
    // are resolved against it.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // attachToParent true needs a non-null parent; with a null parent this branch calls addView on
    // null and throws a NullPointerException before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the root is added, so if a lookup fails the root is already a child of
    // the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id of the view that was not found, which the error message below needs.
    int id;
    // Every failed lookup breaks out of this block to the throw at its end. The block's only
    // normal exit is the return, so the throw runs only after a break.
    missingId: {
      id = R.id.control_back;
      // findChildViewById searches the descendants of rootView for the id and returns null if none
      // is found, which triggers the break.
      ImageView controlBack = ViewBindings.findChildViewById(rootView, id);
      if (controlBack == null) {
        break missingId;
      }

      id = R.id.control_layout;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.control_next;
      ImageView controlNext = ViewBindings.findChildViewById(rootView, id);
      if (controlNext == null) {
        break missingId;
      }

      id = R.id.control_prev;
      ImageView controlPrev = ViewBindings.findChildViewById(rootView, id);
      if (controlPrev == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast. A root that is not a ConstraintLayout fails with
      // a ClassCastException at this step, after the first four lookups have already succeeded,
      // rather than with the missing-view error.
      ConstraintLayout gameRootLayout = (ConstraintLayout) rootView;

      // The lookup order fixes which id is reported. If both kidstimer_layout and toast_text are
      // absent, only kidstimer_layout is named, because the break happens here first.
      id = R.id.kidstimer_layout;
      ConstraintLayout kidstimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerLayout == null) {
        break missingId;
      }

      id = R.id.kidstimer_progress;
      ProgressBar kidstimerProgress = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerProgress == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting;
      ImageView kidstimerSetting = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSetting == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup;
      MaterialCardView kidstimerSettingPopup = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopup == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_close;
      ImageView kidstimerSettingPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupClose == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller;
      LinearLayout kidstimerSettingPopupController = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupController == null) {
        break missingId;
      }

      // The bubble, its box and its time text are three separate lookups, so each one must exist
      // somewhere under the root or binding fails at that id.
      id = R.id.kidstimer_setting_popup_controller_bubble;
      ConstraintLayout kidstimerSettingPopupControllerBubble = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerBubble == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller_bubble_box;
      ConstraintLayout kidstimerSettingPopupControllerBubbleBox = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerBubbleBox == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller_bubble_time;
      TextView kidstimerSettingPopupControllerBubbleTime = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerBubbleTime == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller_seekbar;
      SeekBar kidstimerSettingPopupControllerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerSeekbar == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller_time_max;
      TextView kidstimerSettingPopupControllerTimeMax = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerTimeMax == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller_time_min;
      TextView kidstimerSettingPopupControllerTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerTimeMin == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller_time_minus;
      ImageView kidstimerSettingPopupControllerTimeMinus = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerTimeMinus == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_controller_time_plus;
      ImageView kidstimerSettingPopupControllerTimePlus = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupControllerTimePlus == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_description;
      TextView kidstimerSettingPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupDescription == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_layout;
      ConstraintLayout kidstimerSettingPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupLayout == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_off;
      MaterialButton kidstimerSettingPopupOff = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupOff == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_reset;
      MaterialButton kidstimerSettingPopupReset = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupReset == null) {
        break missingId;
      }

      id = R.id.kidstimer_setting_popup_title;
      TextView kidstimerSettingPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupTitle == null) {
        break missingId;
      }

      // The subscription popup views are looked up like the rest and are equally required; a
      // layout without any one of them cannot be bound at all.
      id = R.id.subscription_popup_close;
      ImageView subscriptionPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPopupClose == null) {
        break missingId;
      }

      id = R.id.subscription_popup_image;
      ImageView subscriptionPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPopupImage == null) {
        break missingId;
      }

      id = R.id.subscription_popup_layout;
      MaterialCardView subscriptionPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPopupLayout == null) {
        break missingId;
      }

      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // toast_layout and the toast icon and text are checked one by one. Each is a separate field,
      // so the class does not require the icon and text to sit inside that layout.
      id = R.id.toast_layout;
      ConstraintLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as gameRootLayout, giving the two
      // fields the same object. The arguments follow the constructor's parameter order, so
      // reordering fields means changing both signature and call together.
      return new ActivityGameBinding((ConstraintLayout) rootView, controlBack, controlLayout,
          controlNext, controlPrev, gameRootLayout, kidstimerLayout, kidstimerProgress,
          kidstimerSetting, kidstimerSettingPopup, kidstimerSettingPopupClose,
          kidstimerSettingPopupController, kidstimerSettingPopupControllerBubble,
          kidstimerSettingPopupControllerBubbleBox, kidstimerSettingPopupControllerBubbleTime,
          kidstimerSettingPopupControllerSeekbar, kidstimerSettingPopupControllerTimeMax,
          kidstimerSettingPopupControllerTimeMin, kidstimerSettingPopupControllerTimeMinus,
          kidstimerSettingPopupControllerTimePlus, kidstimerSettingPopupDescription,
          kidstimerSettingPopupLayout, kidstimerSettingPopupOff, kidstimerSettingPopupReset,
          kidstimerSettingPopupTitle, subscriptionPopupClose, subscriptionPopupImage,
          subscriptionPopupLayout, toastIcon, toastLayout, toastText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a missing kidstimer_progress is reported by the name R.id.kidstimer_progress
    // resolves to rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required id. Because bind never returns a partial binding,
    // callers either get every reference or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
