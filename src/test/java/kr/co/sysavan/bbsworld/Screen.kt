package kr.co.sysavan.bbsworld

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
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

    private fun all() = WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun SemanticsNode.words() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text and content description on the screen. */
    fun texts(): List<String> = all().flatMap { it.words() }

    /** Lets the app run [millis] of its time (main looper and its background threads), or less once [until] holds. */
    fun run(millis: Long, until: () -> Boolean = { false }): Boolean {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return true
            Thread.sleep(20)
        }
        return until()
    }

    /** Runs the app until [text] shows, for at most [millis]. */
    fun waitFor(text: String, millis: Long = 20_000) = run(millis) { texts().any { it.contains(text) } }

    /** Taps the node that shows [text], or the nearest clickable node around it. */
    fun click(text: String) {
        var node: SemanticsNode? = all().first { n -> n.words().any { it.contains(text) } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "nothing to tap at \"$text\"" }()
    }

    /** The semantics tree, one node a line: its bounds and what it shows. */
    fun tree(): String = buildString {
        WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }.forEach { root ->
            fun dump(node: SemanticsNode, indent: String) {
                appendLine("$indent${node.boundsInRoot} ${node.words().joinToString(" | ")}".trimEnd())
                node.children.forEach { dump(it, "$indent  ") }
            }
            dump(root.semanticsOwner.unmergedRootSemanticsNode, "")
        }
    }
}
