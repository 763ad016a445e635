/*
 * Renders the compact top bar from its layout. Assigning state writes the URL text and toggles the
 * lock and badge icons, and assigning progressState forwards it to the progress view. The two
 * click methods attach listeners either to the URL text or to the whole bar.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressState
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressView

class MinimizedTopBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MinimizedTopBar(context, attrs, defStyleAttr){

    /**
     * Returns this view itself because attachToRoot is true, so a listener set on container
     * applies to the whole bar.
     */
    private val container: View =
        LayoutInflater.from(context).inflate(R.layout.layout_browser_minimized_topbar, this, true)

    private val lockIconView: ImageView =
        container.findViewById(R.id.browser_display_topbar_lock_icon)

    private val klarnaBadgeIconView: ImageView =
        container.findViewById(R.id.browser_display_topbar_klarna_badge_icon)

    private val urlFieldView: AppCompatTextView =
        container.findViewById(R.id.browser_display_topbar_url)

    private val progressView: BrowserProgressView =
        container.findViewById(R.id.browser_progress_layout)

    override var state: BrowserTopBarState = BrowserTopBarState()
        set(value) {
            field = value

            // Update views
            urlFieldView.text = value.displayUrl
            // INVISIBLE rather than GONE keeps each hidden icon's space in the layout.
            lockIconView.visibility = when(value.showPrivacyIcon) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
            klarnaBadgeIconView.visibility = when (value.showKlarnaBadgeIcon) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }

    override var progressState: BrowserProgressState = BrowserProgressState()
        set(value) {
            field = value

            // Reads the backing field that was just assigned, so this is the same value as the
            // argument.
            progressView.state = progressState
        }

    override fun onDisplayClicked(action: () -> Unit) {
        urlFieldView.setOnClickListener { action() }
    }

    override fun onClicked(action: () -> Unit) {
        container.setOnClickListener { action() }
    }
}
