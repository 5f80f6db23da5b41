// Stand-in for Google Mobile Ads (AdMob, not served): interstitial ads. There is no ad network here, so every load
// fails with "no fill" and callers take their no-ad path; no InterstitialAd is ever made.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)

    companion object {
        /** The error code of a request that got no ad. */
        const val ERROR_CODE_NO_FILL = 3

        /** Reports to [loadCallback], on the main thread, that no ad could be loaded. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                loadCallback.onAdFailedToLoad(
                    LoadAdError(ERROR_CODE_NO_FILL, "No ad to show for $adUnitId.", "com.google.android.gms.ads")
                )
            }
        }
    }
}
