// Stand-in for Google Mobile Ads (AdMob, not served): why an ad could not be loaded or shown.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}

/** A failed load. */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
