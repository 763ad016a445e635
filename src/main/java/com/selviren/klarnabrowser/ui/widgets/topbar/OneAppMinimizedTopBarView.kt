/*
 * Shows the compact top bar: URL, lock icon and page-load progress. Callers register tap actions
 * through onClicked and onDisplayClicked. They push display data by assigning state and
 * progressState, whose setters copy the values straight onto the child views.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressState
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressView

internal class OneAppMinimizedTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MinimizedTopBar(
    context,
    attrs,
    defStyleAttr,
) {

    /**
     * With attachToRoot true the returned view is this bar itself, so the onClicked listener
     * covers the whole bar.
     */
    private val container = LayoutInflater.from(context).inflate(
        R.layout.layout_browser_minimized_topbar_one_app,
        this,
        true,
    )

    private val lockIconView = container.findViewById<ImageView>(R.id.browser_display_topbar_lock_icon_one_app)
    private val urlFieldView = container.findViewById<AppCompatTextView>(R.id.browser_display_topbar_url_one_app)
    private val progressView = container.findViewById<BrowserProgressView>(R.id.browser_progress_layout)

    /**
     * Each call replaces the earlier listener; once onDisplayClicked has set a listener, the URL
     * field handles its own taps instead of passing them to the bar.
     */
    override fun onClicked(action: () -> Unit) {
        container.setOnClickListener {
            action.invoke()
        }
    }

    override fun onDisplayClicked(action: () -> Unit) {
        urlFieldView.setOnClickListener {
            action.invoke()
        }
    }

    override var state: BrowserTopBarState = BrowserTopBarState()
        set(value) {
            field = value
            urlFieldView.text = value.displayUrl
            // The icon is visible only while showNoSSLIcon is true; no other field of the state is
            // applied here.
            lockIconView.isVisible = value.showNoSSLIcon
        }

    override var progressState: BrowserProgressState = BrowserProgressState()
        set(value) {
            field = value

            progressView.state = progressState
        }
}
