/*
 * Pads a root layout so its content clears the system bars. The starting padding is recorded once,
 * and every window-insets dispatch sets the padding to that base plus the current system bar
 * insets. Setting this listener replaces any insets listener already on the view.
 */
package com.selviren.mobile.sdk.core.util.platform

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal object ViewUtil {

    /**
     * Applies system bar insets as padding to the root view, on top of its initial padding.
     *
     * This ensures that interactive content (such as EditText fields or buttons) is not hidden
     * behind system bars.
     */
    internal fun applyInsetsPadding(rootLayout: ViewGroup) {
        // Captured once so that repeated inset dispatches don't accumulate padding.
        val basePadding = Insets.of(
            rootLayout.paddingLeft,
            rootLayout.paddingTop,
            rootLayout.paddingRight,
            rootLayout.paddingBottom
        )
        // Runs only when insets are dispatched to the view, such as on attach or after
        // requestApplyInsets; until then the view keeps its base padding.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
            onApplyInsets(basePadding, view, insets)
        }
    }

    private fun onApplyInsets(basePadding: Insets, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Example: a base of 16 on every side with a 24 px status bar and a 48 px navigation bar
        // gives top 40 and bottom 64, while left and right stay 16.
        val combinedInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Apply padding around the content layout to avoid overlapping with system UI.
        view.setPadding(
            basePadding.left + combinedInsets.left,
            basePadding.top + combinedInsets.top,
            basePadding.right + combinedInsets.right,
            basePadding.bottom + combinedInsets.bottom
        )
        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }
}
