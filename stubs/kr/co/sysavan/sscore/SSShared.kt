// Stand-in for the maker's sscore library (not served): the shared application context, its manifest meta-data and a
// scope for work that outlives a screen.
package kr.co.sysavan.sscore

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object SSShared {
    /** The running application, as the framework knows it. */
    val appctx: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    /** The `<meta-data>` of the manifest's `<application>`; empty when it has none. */
    val appMetaData: Bundle
        get() = appctx.packageManager
            .getApplicationInfo(appctx.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()

    /** Lives as long as the process; one failed job does not cancel the others. */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
