package com.selviren.host

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/**
 * `press TEXT`: the user taps the Compose element that shows TEXT (or has it as its test tag), in any window the
 * app shows (an activity, a dialog or a popup): the element's click action runs as a tap runs it.
 */
object ComposeTouch {
    fun press(host: JsHost, text: String) {
        val node = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .firstOrNull { shows(it, text) }
        if (node == null) {
            host.print("press: nothing shows $text")
            return
        }
        node.config[SemanticsActions.OnClick].action?.invoke()
        host.print("pressed $text")
    }

    private fun shows(node: SemanticsNode, text: String) =
        node.config.getOrNull(SemanticsProperties.TestTag) == text ||
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } ||
            node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }

    /** The Compose roots of every window on the screen, the newest window first. */
    private fun roots(): List<RootForTest> = windows().reversed().flatMap { find(it) }

    /** The root view of every window on the screen, the oldest first. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    private fun find(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
        else -> emptyList()
    }
}
