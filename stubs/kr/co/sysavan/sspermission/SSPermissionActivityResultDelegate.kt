// Stand-in for the maker's sspermission library (not served): asks for runtime permissions through an activity-result
// launcher that the activity registers while it is being constructed (MainActivity keeps one as `permissionDelegate`).
package kr.co.sysavan.sspermission

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Must be made before [activity] starts, as every activity-result registration. */
class SSPermissionActivityResultDelegate(activity: ComponentActivity) {
    private var pending: ((Map<String, Boolean>) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted -> pending?.also { pending = null }?.invoke(granted) }

    /** Asks for [permissions] and answers, for each, whether it was granted. */
    suspend fun requestPermissions(vararg permissions: String): Map<String, Boolean> =
        suspendCancellableCoroutine { continuation ->
            pending = { continuation.resume(it) }
            launcher.launch(arrayOf(*permissions))
        }
}
