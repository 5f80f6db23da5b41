/*
 * Holds typed references to the views of the activity_game_expand layout so callers can reach them
 * without repeated id lookups. Callers get an instance through inflate, which inflates the layout
 * and passes the resulting tree to bind, or they call bind directly on a tree that is already
 * inflated. bind looks up every required child by id in a fixed order. It either returns a fully
 * populated instance or throws an exception naming the first id it could not find. Because the
 * constructor is private and is reached only after every lookup succeeds, no public field of an
 * instance is null.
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
 * Implements ViewBinding so code that works with any binding can reach the root through getRoot.
 * An instance keeps no state beyond the view references passed to its constructor and sets no
 * values or listeners on them.
 */
public final class ActivityGameExpandBinding implements ViewBinding {
  /**
   * Refers to the same object as gameRootLayout, since bind uses the root view itself for both. It
   * is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * controlBack, controlNext and controlPrev can sit anywhere in the tree under the root, not only
   * directly beneath it, because the lookup searches nested children too.
   */
  @NonNull
  public final ImageView controlBack;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ImageView controlNext;

  @NonNull
  public final ImageView controlPrev;

  /**
   * Not looked up by id: bind assigns the root view itself here. A layout whose root is not a
   * ConstraintLayout therefore fails with ClassCastException rather than with the missing-id
   * error.
   */
  @NonNull
  public final ConstraintLayout gameRootLayout;

  /**
   * The kidstimer views are a layout, a progress bar, a setting icon and a popup card. The card's
   * controller holds a seek bar, min and max labels, minus and plus icons, and a bubble with a
   * time text. This class only holds these references.
   */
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

  /**
   * The subscription popup is a card with an image and a close icon, all required by bind like
   * every other field.
   */
  @NonNull
  public final ImageView subscriptionPopupClose;

  @NonNull
  public final ImageView subscriptionPopupImage;

  @NonNull
  public final MaterialCardView subscriptionPopupLayout;

  /**
   * The toast views are a layout holding an icon and a text. Like every field here, they are final
   * references to views that remain mutable.
   */
  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final ConstraintLayout toastLayout;

  @NonNull
  public final TextView toastText;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check. The parameter order must match the call in bind, since many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ActivityGameExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView controlBack, @NonNull ConstraintLayout controlLayout,
      @NonNull ImageView controlNext, @NonNull ImageView controlPrev,
      @NonNull ConstraintLayout gameRootLayout, @NonNull ConstraintLayout kidstimerLayout,
      @NonNull ProgressBar kidstimerProgress, @NonNull ImageView kidstimerSetting,
      @NonNull MaterialCardView kidstimerSettingPopup,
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
   * Narrows the return type from View to ConstraintLayout, so callers get the root's layout type
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a standalone tree with no parent, so no parent supplies layout parameters and nothing
   * is attached.
   */
  @NonNull
  public static ActivityGameExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually afterwards. That way root is
    // the layout's own root rather than the parent, which is what bind needs to cast to
    // ConstraintLayout. A non-null parent still lets the inflater build layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.activity_game_expand, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so an inflated tree gets the same missing-id checks as
    // a tree passed to bind directly.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, however it was inflated. rootView must be a
   * ConstraintLayout that contains every required id, otherwise an exception is thrown.
   */
  @NonNull
  public static ActivityGameExpandBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. The
    // lookup order therefore decides which id is reported when several are missing: if both
    // control_back and toast_text are absent, only control_back is named.
    missingId: {
      id = R.id.control_back;
      // Returns null when no view has the id. A view with the id but a different class passes the
      // null check and fails instead with ClassCastException at this assignment, because the
      // result type is inferred from the variable.
      ImageView controlBack = ViewBindings.findChildViewById(rootView, id);
      if (controlBack == null) {
        break missingId;
      }

      // Each lookup follows the same pattern: set id, search, break on null. Adding a view needs a
      // block here, a field, a constructor parameter and an argument in the final call, all in
      // matching order.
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

      // The cast runs only after the four control lookups have succeeded. A root of the wrong type
      // is therefore reported only when those views exist.
      ConstraintLayout gameRootLayout = (ConstraintLayout) rootView;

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
      // The nested popup views are searched from the root as well, not from this controller. Their
      // ids must be unique in the whole tree, or the first match found is used.
      LinearLayout kidstimerSettingPopupController = ViewBindings.findChildViewById(rootView, id);
      if (kidstimerSettingPopupController == null) {
        break missingId;
      }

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
      // A SeekBar is required here; a plain ProgressBar under this id would fail with the cast
      // error described above.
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
      // The subscription popup is required on every bind, so a layout without it cannot be bound
      // even if the popup is never shown.
      MaterialCardView subscriptionPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPopupLayout == null) {
        break missingId;
      }

      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_layout;
      ConstraintLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      // Last lookup; once this check passes, every local view is non-null.
      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. rootView is cast a second time for the private root
      // field, so that field and gameRootLayout reference the same view.
      return new ActivityGameExpandBinding((ConstraintLayout) rootView, controlBack, controlLayout,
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
    // getResourceName turns the int id into its full resource name, so the message identifies
    // which view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, which keeps the non-null contract of
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
