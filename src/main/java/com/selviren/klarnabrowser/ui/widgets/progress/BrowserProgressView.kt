/*
 * Inflates a layout containing a ProgressBar into this FrameLayout and drives it only from a
 * BrowserProgressState. Assigning state pushes the percentage into the bar and passes the show
 * flag to showIf.
 */
package com.selviren.klarnabrowser.ui.widgets.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.showIf

class BrowserProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container: View =
        LayoutInflater.from(context).inflate(R.layout.layout_browser_progress, this, true)

    private val progressView: ProgressBar = container.findViewById(R.id.browser_progress)

    /**
     * A property initializer does not run this setter, so the bar keeps its layout's own progress
     * and visibility until state is first assigned.
     */
    var state: BrowserProgressState = BrowserProgressState()
        set(value) {
            field = value
            progressView.progress = value.progressPercentage
            progressView.showIf(value.showProgress)
        }
}
