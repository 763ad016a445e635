/*
 * Abstract base for a compact top bar: its open state and progressState properties let subclasses
 * override them with setters that render, and subclasses must supply handlers for display clicks
 * and whole-bar clicks.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressState

abstract class MinimizedTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    open var state: BrowserTopBarState = BrowserTopBarState()
    open var progressState = BrowserProgressState()
    
    abstract fun onDisplayClicked(action: () -> Unit = {})
    abstract fun onClicked(action: () -> Unit = {})
}
