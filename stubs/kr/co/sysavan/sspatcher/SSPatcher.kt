// Stand-in for the maker's sspatcher library (not served): patches the app's downloadable assets. Nothing here is ever
// out of date, so a patch run finds nothing to fetch and completes.
package kr.co.sysavan.sspatcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object SSPatcher {
    /** Runs the patch in [scope] and calls [onComplete] when it is done; cancelled with the scope. */
    fun startPatchAsync(scope: CoroutineScope, onComplete: () -> Unit): Job = scope.launch { onComplete() }
}
