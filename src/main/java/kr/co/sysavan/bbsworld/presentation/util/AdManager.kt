/*
 * Keeps at most one preloaded interstitial ad in a process-wide singleton and shows it over the
 * Activity behind a context. load requests an ad only when none is cached. show displays the
 * cached ad, or starts a load and reports false when there is none. After a dismissal or a failed
 * show, the cached ad is dropped and a new load starts.
 */
package kr.co.sysavan.bbsworld.presentation.util

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity

object AdManager {
  private var interstitialAd: InterstitialAd? = null
  private var isShowingAd = false
  private val adRequest = AdRequest.Builder().build()

  fun isShowingAd() = isShowingAd

  fun load(context: Context) {
    // A cached ad is kept until it is shown, so repeated calls don't replace it.
    if (interstitialAd != null) return

    InterstitialAd.load(
      context,
      context.getString(R.string.admob_ad_unit_id),
      adRequest,
      object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
          super.onAdLoaded(ad)
          interstitialAd = ad
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
          super.onAdFailedToLoad(adError)
          interstitialAd = null
        }
      })
  }

  fun show(context: Context, onComplete: (Boolean) -> Unit = {}) {
    // Without an Activity nothing is shown and onComplete is never called.
    val activity = context.getActivity() ?: return
    // The callback is attached before show, so this call's onComplete receives the dismissal or
    // failure result.
    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
      override fun onAdClicked() {}

      // onComplete gets true only after an ad was shown and closed; a failed show reports false.
      override fun onAdDismissedFullScreenContent() {
        isShowingAd = false
        // The shown ad is dropped and a new one requested, so the next show has a fresh ad.
        interstitialAd = null
        load(context)
        onComplete(true)
      }

      override fun onAdImpression() {}

      override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        interstitialAd = null
        load(context)
        onComplete(false)
      }

      override fun onAdShowedFullScreenContent() {
        isShowingAd = true
        WebLogger.exposeAd()
      }
    }

    if (interstitialAd != null) {
      interstitialAd?.show(activity)
    } else {
      load(context)
      onComplete(false)
    }
  }
}
