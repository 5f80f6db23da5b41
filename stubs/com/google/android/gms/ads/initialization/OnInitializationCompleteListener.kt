// Stand-in for Google Mobile Ads (AdMob, not served): told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}

/** The outcome of initialisation; the stand-in has no mediation adapters to report on. */
class InitializationStatus internal constructor()
