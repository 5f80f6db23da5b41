package kr.co.sysavan.bbsworld

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.provider.FirebaseInitProvider
import kr.co.sysavan.bbsworld.presentation.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * What the app's windows show under Robolectric, read from their Compose semantics trees (the activity's window and any
 * dialog on it), and the taps a user makes on it.
 */
object Screen {
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The Compose roots of every window, or of [activity]'s own window only. */
    private fun roots(activity: Activity? = null) =
        (activity?.let { listOf(it.window.decorView) } ?: WindowManagerGlobal.getInstance().windowViews).flatMap { roots(it) }

    private fun all(activity: Activity? = null) = roots(activity).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun SemanticsNode.words() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text and content description on the screen (or in [activity]'s window). */
    fun texts(activity: Activity? = null): List<String> = all(activity).flatMap { it.words() }

    /**
     * Lets the app run [millis] of its time (main looper and its background threads), or less once [until] holds. Each
     * step lays the Compose roots out, as a device's drawing of each frame does (Robolectric draws nothing).
     */
    fun run(millis: Long, until: () -> Boolean = { false }): Boolean {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            roots().forEach { it.measureAndLayoutForTest() }
            if (until()) return true
            Thread.sleep(20)
        }
        return until()
    }

    /** The nodes (of [activity]'s window) that show [text]. */
    private fun showing(text: String, activity: Activity?) = all(activity).filter { n -> n.words().any { it.contains(text) } }

    /** Runs the app until [text] shows (in [activity]'s window), for at most [millis]. */
    fun waitFor(text: String, millis: Long = 20_000, activity: Activity? = null) =
        run(millis) { texts(activity).any { it.contains(text) } }

    /** Taps the first ([nth]) node (in [activity]'s window) that shows [text] and is clickable, itself or the nearest node around it. */
    fun click(text: String, nth: Int = 0, activity: Activity? = null) {
        val tap = showing(text, activity).drop(nth).firstNotNullOfOrNull { n ->
            generateSequence(n) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
        }
        checkNotNull(tap) { "nothing to tap at \"$text\"" }()
    }

    /**
     * Taps the first clickable node beside [text] (in [activity]'s window), under the node around it: a tile whose
     * title lies outside its clickable picture, where other layers cover the picture.
     */
    fun clickBeside(text: String, activity: Activity? = null) {
        val around = checkNotNull(showing(text, activity).firstOrNull()?.parent) { "no \"$text\"" }
        val tap = nodes(around).firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
        checkNotNull(tap) { "nothing to tap beside \"$text\"" }()
    }

    /** Types [text] into the first text field on the screen and sends the keyboard's action (done, search). */
    fun type(text: String) {
        val field = checkNotNull(all().firstOrNull { SemanticsActions.SetText in it.config }) { "no text field" }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        field.config[SemanticsActions.OnImeAction].action!!()
    }

    /** Taps the point ([x], [y]) of [activity]'s window, in pixels, where no node names what is there (the video). */
    fun tap(activity: Activity, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Drags a finger on [activity]'s window from ([x], [fromY]) to ([x], [toY]), in pixels, over a few frames. */
    fun swipe(activity: Activity, x: Float, fromY: Float, toY: Float) {
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int, y: Float) =
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16L, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 0, fromY)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it, fromY + (toY - fromY) * it / 10) }
        send(MotionEvent.ACTION_UP, 11, toY)
    }

    /**
     * Launches MainActivity after the host's part that Robolectric leaves out: the manifest's content providers (here
     * Firebase's) and the process name (WorkManager runs work only in the app's default process). Robolectric binds
     * every service to a null binder, on which Firebase sessions' client fails: its service is declared unbindable, so the
     * client goes on without it, as where binding fails.
     */
    fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // A background thread's crash is printed; Crashlytics, which wraps this handler, would otherwise end the JVM.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // Frames come as the clock moves on (run), at the display's pace. Left to itself Robolectric moves its clock on
        // at each frame asked for, so a never-ending animation (the content-group list's Lottie thumbnails) never idles.
        ShadowChoreographer.setPaused(true)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "kr.co.sysavan.bbsworld.firebaseinitprovider")
        app.applicationInfo.processName = app.packageName
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The semantics tree, one node a line: its bounds and what it shows. */
    fun tree(): String = buildString {
        roots().forEach { root ->
            fun dump(node: SemanticsNode, indent: String) {
                appendLine("$indent${node.boundsInRoot} ${node.words().joinToString(" | ")}".trimEnd())
                node.children.forEach { dump(it, "$indent  ") }
            }
            dump(root.semanticsOwner.unmergedRootSemanticsNode, "")
        }
    }
}
