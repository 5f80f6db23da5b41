/*
 * Declares every view the game screen works with as a read-only property, so code can reach them
 * through this interface instead of through a concrete layout class. The views fall into four
 * groups: the subscription popup, the previous, back and next controls, the kids-timer progress
 * display with its settings popup and time controls, and a toast.
 */
package kr.co.sysavan.bbsworld.presentation

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

interface GameBinding {
    val rootView: View
    val subscriptionPopupLayout: MaterialCardView
    val subscriptionPopupClose: ImageView
    val subscriptionPopupImage: ImageView

    val controlPrev: ImageView
    val controlBack: ImageView
    val controlNext: ImageView

    val kidstimerProgress: ProgressBar
    /**
     * Typed only as View, unlike the views around it, so any kind of view or container can back
     * it.
     */
    val kidstimerLayout: View
    val kidstimerSetting: ImageView

    // Settings
    val kidstimerSettingPopupLayout: View
    val kidstimerSettingPopup: View
    val kidstimerSettingPopupClose: ImageView
    val kidstimerSettingPopupTitle: TextView
    val kidstimerSettingPopupDescription: TextView
    val kidstimerSettingPopupController: LinearLayout
    val kidstimerSettingPopupControllerBubble: ConstraintLayout
    val kidstimerSettingPopupControllerBubbleBox: ConstraintLayout
    val kidstimerSettingBubbleTime: TextView
    val kidstimerSettingPopupOff: MaterialButton
    val kidstimerSettingPopupReset: MaterialButton

    val kidstimerSettingTimeMin: TextView
    val kidstimerSettingTimeMinus: ImageView
    val kidstimerSettingSeekBar: SeekBar
    val kidstimerSettingTimePlus: ImageView
    val kidstimerSettingTimeMax: TextView

    // Toast
    val toastLayout: ConstraintLayout
    val toastIcon: ImageView
    val toastText: TextView
}
