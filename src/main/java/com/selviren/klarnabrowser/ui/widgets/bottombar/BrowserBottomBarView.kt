/*
 * Bottom bar view that inflates its layout into itself and sends tab and more-button taps to
 * lambdas that callers may replace. Subclasses may override the properties to change how the bar
 * displays state.
 */
package com.selviren.klarnabrowser.ui.widgets.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selviren.klarnabrowser.ui.R

open class BrowserBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, inflate returns this view itself, so later lookups search its whole
     * tree.
     */
    private val container: ViewGroup =
        LayoutInflater.from(context).inflate(R.layout.layout_browser_bottom_bar, this, true) as ViewGroup

    private val tabsButtonView: TextView = container.findViewById(R.id.browser_bottom_bar_tabs_button)
    private val moreButtonView: View = container.findViewById(R.id.browser_bottom_bar_more_button)

    /**
     * The count arrives already formatted and is shown as the tabs button text.
     */
    open var numberOfTabs: String = ""
        set(value) {
            field = value
            tabsButtonView.text = value
        }

    /**
     * This class only stores the flag and shows nothing for it.
     */
    open var wishlistButtonAdded = false

    /**
     * Click listeners read these lambdas at tap time, so replacing them after construction takes
     * effect.
     */
    open var onTabsButtonClicked: () -> Unit = {}
    open var onMoreButtonClicked: () -> Unit = {}

    init {
        tabsButtonView.setOnClickListener { onTabsButtonClicked() }
        moreButtonView.setOnClickListener { onMoreButtonClicked() }
    }
}
