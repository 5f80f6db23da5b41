// Stand-in for the maker's sscore library (not served): the shared application context.
package kr.co.sysavan.sscore

import android.content.Context

object SSShared {
    /** The running application, as the framework knows it. */
    val appctx: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
