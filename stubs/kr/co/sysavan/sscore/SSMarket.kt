// Stand-in for the maker's sscore library (not served): the store the app was installed from, and its app page.
package kr.co.sysavan.sscore

import android.content.Intent
import android.net.Uri

object SSMarket {
    enum class MARKET { GOOGLEPLAY, AMAZON }

    val myMarket: MARKET
        get() = getMyMarket()

    @Suppress("DEPRECATION")
    @JvmName("currentMarket")
    fun getMyMarket(): MARKET {
        val context = SSShared.appctx
        return if (context.packageManager.getInstallerPackageName(context.packageName) == "com.amazon.venezia") {
            MARKET.AMAZON
        } else {
            MARKET.GOOGLEPLAY
        }
    }

    fun launchMarketAndOpenMyAppPage() {
        val context = SSShared.appctx
        val uri = when (getMyMarket()) {
            MARKET.AMAZON -> "amzn://apps/android?p=${context.packageName}"
            MARKET.GOOGLEPLAY -> "market://details?id=${context.packageName}"
        }
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
