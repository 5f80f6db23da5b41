/*
 * Shows a blank screen that opens MembershipActivity and turns its result into view-model calls,
 * then pops itself off the navigation stack. The view model's intentState drives a LaunchedEffect:
 * READY starts the activity and calls initialized(), and FINISH pops the back stack. An OK result
 * with a known request code calls checkUser(). Any other result code calls finish(). Crashlytics
 * logs record entering and leaving the composable.
 */
package kr.co.sysavan.bbsworld.presentation.ui.membership

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.IntentState
import kr.co.sysavan.bbsworld.presentation.MembershipActivity
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * These values are matched against the "requestCode" extra that MembershipActivity puts in its
 * result data.
 */
private const val REQUEST_PID = 1
private const val REQUEST_MEMBERSHIP = 2

@Composable
fun MembershipScreen(
    viewModel: MembershipViewModel,
    navController: NavController,
    type: Int,
) {
    val state = viewModel.state.collectAsStateWithLifecycle(MembershipScreenState.initial())
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val coroutineScope = rememberCoroutineScope()

    // MembershipActivity reads "type" from this extra. The intent is rebuilt on each recomposition
    // but is only launched from the READY branch below.
    val intent = Intent(context, MembershipActivity::class.java)
    intent.putExtra("type", type)

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result data or its extras are missing, this falls back to 0, which matches
            // neither constant, so nothing is called.
            val requestCode = result.data?.extras?.getInt("requestCode") ?: 0
            when (requestCode) {
                REQUEST_PID -> {
                    viewModel.checkUser()
                }
                REQUEST_MEMBERSHIP -> {
                    viewModel.checkUser()
                }
            }
        } else {
            // A cancelled or failed result ends the screen instead of checking the user.
            viewModel.finish()
        }
    }

    // Keyed on intentState, so the effect runs again only when that value changes, and READY
    // launches the activity once each time it is entered.
    LaunchedEffect(state.value.intentState) {
        when (state.value.intentState) {
            IntentState.READY -> {
                launcher.launch(intent)
                viewModel.initialized()
            }
            IntentState.RUNNING -> {

            }
            IntentState.FINISH -> {
                // This runs in the remembered scope rather than the effect's own coroutine, so a
                // later change of intentState does not cancel the pending pop. withResumed holds
                // the navigation until the lifecycle is at least RESUMED.
                coroutineScope.launch {
                    lifecycle.withResumed {
                        Navigator.popBackStack(navController)
                    }
                }
            }
        }
    }

    // An empty white surface fills the screen while the other activity is in front.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White))

    // With a Unit key this runs once when the screen enters composition, and onDispose runs once
    // when it leaves.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: MembershipScreen")
        onDispose {
            FirebaseCrashlytics.getInstance().log("Exit: MembershipScreen")
        }
    }
}
