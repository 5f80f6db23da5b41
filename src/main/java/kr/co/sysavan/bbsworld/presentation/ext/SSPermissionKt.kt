package kr.co.sysavan.bbsworld.presentation.ext

import androidx.activity.ComponentActivity
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

/**
 * Registers the permission-request delegate of [activity]. Like every activity-result
 * registration, it must run before the activity starts, e.g. in a property initializer.
 */
fun registerSSPermissionActivityResultDelegate(activity: ComponentActivity): SSPermissionActivityResultDelegate =
    SSPermissionActivityResultDelegate(activity)
