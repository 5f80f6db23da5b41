// Stand-in for the maker's sscore library (not served): whether the app holds a permission.
package kr.co.sysavan.sscore

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object SSCoreUtils {
    /** True when [permission] is granted to this app. */
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(SSShared.appctx, permission) == PackageManager.PERMISSION_GRANTED
}
