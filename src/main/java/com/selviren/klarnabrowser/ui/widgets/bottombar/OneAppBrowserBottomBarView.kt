package com.selviren.klarnabrowser.ui.widgets.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.selviren.klarnabrowser.ui.R

/**
 * Variant bottom bar that adds a second layout with wishlist, wallet, boost mode and more menu
 * buttons. The base constructor runs first, so the base layout and its listeners exist before this
 * layout is added next to them. The wishlist flag switches the heart icon, and each button calls a
 * lambda that callers may replace.
 */
class OneAppBrowserBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BrowserBottomBarView(context, attrs, defStyleAttr) {

    /**
     * Inflated after the base layout, into the same view, so both layouts are children of this
     * bar.
     */
    private val container: ViewGroup =
        LayoutInflater.from(context)
            .inflate(R.layout.layout_browser_bottom_bar_one_app, this, true) as ViewGroup

    /**
     * Uses its own id, separate from the base tabs button.
     */
    private val tabsButtonView: View = container.findViewById(R.id.browser_bottom_bar_tabs_button_one_app)

    private val wishListButtonView: AppCompatImageView = container.findViewById(R.id.browser_bottom_bar_wishlist_button)

    private val walletButtonView: View = container.findViewById(R.id.browser_bottom_bat_wallet_button)

    private val boostModeButtonView: View = container.findViewById(R.id.browser_bottom_bar_boost_mode_button)

    private val moreMenuButtonView: View = container.findViewById(R.id.browser_more_menu_button)

    /**
     * Unlike the base class, setting this flag also redraws the wishlist icon: filled heart when
     * true, outline when false.
     */
    override var wishlistButtonAdded: Boolean = false
        set(value) {
            field = value
            wishListButtonView.setImageResource(
                if (value)
                    R.drawable.icon_heart_filled
                else
                    R.drawable.icon_heart
            )
        }

    var onSaveButtonClicked: () -> Unit = {}
    var onWalletButtonClicked: () -> Unit = {}
    var onBoostModeButtonClicked: () -> Unit = {}

    init {
        // Reuses the inherited tabs callback, so both tabs buttons run the same lambda.
        tabsButtonView.setOnClickListener { onTabsButtonClicked() }
        wishListButtonView.setOnClickListener { onSaveButtonClicked() }
        walletButtonView.setOnClickListener { onWalletButtonClicked() }
        boostModeButtonView.setOnClickListener { onBoostModeButtonClicked() }
        // The more menu button calls the inherited more callback, the same one the base more
        // button uses.
        moreMenuButtonView.setOnClickListener { onMoreButtonClicked() }
    }
}
