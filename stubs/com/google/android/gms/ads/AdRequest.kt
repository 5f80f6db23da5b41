// Stand-in for Google Mobile Ads (AdMob, not served): an ad request, with no targeting.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
