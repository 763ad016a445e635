/*
 * Builds the full browser top bar: the view inflates its layout into itself, chooses one of two
 * display bar implementations from isOneAppEnabled and mounts it in a placeholder beside a
 * progress view. Callers assign a BrowserTopBarState and a BrowserProgressState, whose setters
 * copy fields onto the display bar or the progress view. Click callbacks registered on this view
 * are forwarded to the display bar.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressState
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressView
import com.selviren.translations.Translations
import kotlin.math.roundToInt

class BrowserTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isOneAppEnabled: Boolean = false,
    translations: Translations
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Its body runs after the primary constructor's initializers and init block, so
     * displayTopBarView already exists when setTestIds is called.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        testIdsEnabled: Boolean = false,
        isOneAppEnabled: Boolean = false,
        translations: Translations
    ) : this(context, attrs, defStyleAttr, isOneAppEnabled, translations) {
        if (testIdsEnabled) displayTopBarView.setTestIds()
    }

    /**
     * Because attachToRoot is true, inflate returns this view itself with the layout's children
     * attached.
     */
    private val container: View =
        LayoutInflater.from(context).inflate(R.layout.layout_browser_topbar, this, true)
    private val progressView: BrowserProgressView =
        container.findViewById(R.id.browser_progress_layout)

    /**
     * The default value goes straight to the backing field and is not pushed to the display bar
     * until the first assignment.
     */
    var state = BrowserTopBarState()
        set(value) {
            field = value

            // Browser display view
            displayTopBarView.displayUrl = value.displayUrl
            // One-app mode drives the privacy icon from showNoSSLIcon and ignores showPrivacyIcon;
            // the other mode does the reverse.
            when(isOneAppEnabled) {
                true -> displayTopBarView.showPrivacyIcon = value.showNoSSLIcon
                false -> displayTopBarView.showPrivacyIcon = value.showPrivacyIcon
            }
            displayTopBarView.showKlarnaBadgeIcon = value.showKlarnaBadgeIcon
            displayTopBarView.wishlistButtonAdded = value.wishlistButtonAdded
            displayTopBarView.wishlistButtonEnabled = value.wishlistButtonEnabled
            displayTopBarView.backButtonEnabled = value.backButtonEnabled
            displayTopBarView.cashBackIsUpTo = value.cashBackIsUpTo
            displayTopBarView.cashBackPercentage = value.cashBackPercentage
        }

    var progressState = BrowserProgressState()
        set(value) {
            field = value

            // Progres view
            progressView.state = value
        }

    private var displayTopBarView: BrowserDisplayTopBar

    init {
        displayTopBarView = when (isOneAppEnabled) {
            true -> OneAppBrowserDisplayTopBarView(context, translations = translations)
            false -> BrowserDisplayTopBarView(context)
        }

        val layoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        )
        val targetLayout = container.findViewById<ViewGroup>(R.id.browser_display_top_bar_placeholder)
        if (isOneAppEnabled) {
            val root = container.findViewById<ViewGroup>(R.id.root_view)
            val rootParams = root.layoutParams
            // The root's height becomes TOP_BAR_HEIGHT_ONE_APP dp converted to pixels and rounded,
            // so for example 157.5 px becomes 158; the same params object is then set on this
            // view.
            rootParams.height = convertDpToPixel(TOP_BAR_HEIGHT_ONE_APP, context).roundToInt()
            container.layoutParams = rootParams
            container.findViewById<View>(R.id.browser_topbar_divider).visibility = View.GONE
        }
        // The cast is needed because the field is typed as BrowserDisplayTopBar; the bar fills the
        // placeholder's width and wraps its height.
        targetLayout.addView(displayTopBarView as View, layoutParams)
    }

    companion object {
        private const val TOP_BAR_HEIGHT_ONE_APP = 60F
    }

    /**
     * Each of these assigns the lambda to the matching callback on the display bar; calling one
     * with no argument assigns a no-op.
     */
    fun onDisplayClicked(action: () -> Unit = {}) { displayTopBarView.onDisplayClicked = action }
    fun onMerchantBadgeClicked(action: () -> Unit = {}) { displayTopBarView.onMerchantBadgeClicked = action }
    fun onPrivacyClicked(action: () -> Unit = {}) { displayTopBarView.onPrivacyClicked = action }
    fun onRefreshClicked(action: () -> Unit = {}) { displayTopBarView.onRefreshClicked = action }
    fun onCloseClicked(action: () -> Unit = {}) { displayTopBarView.onCloseClicked = action }
    fun onWishlistClicked(action: (isAdded: Boolean) -> Unit = { _ -> }) { displayTopBarView.onWishlistClicked = action }
    fun onBackButtonClicked(action: () -> Unit = {}) { displayTopBarView.onBackButtonClicked = action }
}
