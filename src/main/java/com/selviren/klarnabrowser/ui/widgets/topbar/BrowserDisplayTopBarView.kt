/*
 * Binds an inflated browser top bar layout to the state properties and click callbacks inherited
 * from BrowserDisplayTopBar. Each overridden property setter stores its value and at once pushes
 * it to the matching child view, so the bar updates as soon as a value is assigned. Click
 * listeners set up at construction forward taps to the inherited callbacks. setTestIds turns on
 * content descriptions, and later privacy-icon changes keep those descriptions current.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.fullstory.FS
import com.selviren.klarnabrowser.ui.R

internal class BrowserDisplayTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BrowserDisplayTopBar(context, attrs, defStyleAttr) {

    /**
     * True picks the locked padlock drawable and false the unlocked one; whether the lock is
     * visible at all is decided by showKlarnaBadgeIcon.
     */
    override var showPrivacyIcon: Boolean = false
        set(value) {
            field = value
            FS.Resources_setImageResource(
                lockIconView,
                if (field) R.drawable.icon_padlock else R.drawable.icon_padlock_unlocked
            )
            // With test ids enabled, keeps the privacy indicator's description matched to the icon just chosen.
            if (testIdsEnabled) setPrivacyIconTestId()
        }

    override var showKlarnaBadgeIcon: Boolean = false
        set(value) {
            field = value
            // The lock icon and the badge swap: true hides the lock and shows the badge, and false
            // does the reverse. INVISIBLE, not GONE, keeps each hidden icon's space in the layout.
            lockIconView.visibility = if (field) View.INVISIBLE else View.VISIBLE
            klarnaBadgeIconView.visibility = if (field) View.VISIBLE else View.INVISIBLE
        }

    override var wishlistButtonAdded: Boolean = false
        set(value) {
            field = value
            val wishListIcon = if (field) {
                R.drawable.icon_wishlist_filled
            } else {
                R.drawable.icon_wishlist
            }
            FS.Resources_setImageResource(wishlistButtonView, wishListIcon)
        }

    override var wishlistButtonEnabled: Boolean = false
        set(value) {
            field = value
            wishlistButtonView.isEnabled = field
            // imageAlpha runs from 0 to 255, so a disabled button is drawn at 77/255, about 30%
            // opacity. isEnabled false also keeps taps from reaching its click listener.
            wishlistButtonView.imageAlpha = if (field) 255 else 77
        }

    override var displayUrl: String = ""
        set(value) {
            field = value
            // Copies the string into the text view as it is, with no trimming or formatting, so an
            // empty string leaves the field blank.
            urlFieldView.text = value
        }

    /**
     * With attachToRoot true, inflate returns the root, which is this view, so the lookups below
     * search its inflated children. It must be declared before them because property initializers
     * run top to bottom.
     */
    private val container: ViewGroup =
        LayoutInflater.from(context).inflate(R.layout.layout_browser_display_topbar, this, true) as ViewGroup

    private val wishlistButtonView: ImageView = container
        .findViewById(R.id.browser_display_toolbar_wishlist_button)
    private val closeButtonView: View = container
        .findViewById(R.id.browser_display_toolbar_close_button)
    private val lockIconView: ImageView = container
        .findViewById(R.id.browser_display_topbar_lock_icon)
    private val privacyIndicator: View = container
        .findViewById(R.id.browser_display_toolbar_privacy_indicator)
    private val klarnaBadgeIconView: ImageView = container
        .findViewById(R.id.browser_display_topbar_klarna_badge_icon)
    private val backgroundView: View = container
        .findViewById(R.id.browser_display_topbar_background)
    private val urlFieldView: AppCompatTextView = container
        .findViewById(R.id.browser_display_topbar_url)
    private val refreshButtonView: ImageView = container
        .findViewById(R.id.browser_display_toolbar_refresh_button)

    private val testIdPrefix = "browser-url-bar"

    init {
        // Each listener reads its callback at tap time, not now, so callbacks assigned after
        // construction still take effect. The wishlist callback receives the added state as it was
        // before any toggle the receiver makes.
        wishlistButtonView.setOnClickListener { onWishlistClicked.invoke(this.wishlistButtonAdded) }
        refreshButtonView.setOnClickListener { onRefreshClicked.invoke() }
        closeButtonView.setOnClickListener { onCloseClicked.invoke() }
        backgroundView.setOnClickListener { onDisplayClicked.invoke() }
        klarnaBadgeIconView.setOnClickListener { onMerchantBadgeClicked.invoke() }
        privacyIndicator.setOnClickListener { onPrivacyClicked.invoke() }
    }

    override fun setTestIds() {
        // Setting the flag first makes later showPrivacyIcon changes refresh the privacy
        // description too. The other descriptions stay fixed, and the badge's description does not
        // use the shared prefix.
        testIdsEnabled = true
        setPrivacyIconTestId()
        closeButtonView.contentDescription = "${testIdPrefix}__close-button"
        wishlistButtonView.contentDescription = "${testIdPrefix}__wishlist-button"
        refreshButtonView.contentDescription = "${testIdPrefix}__address-bar-refresh-button"
        klarnaBadgeIconView.contentDescription = "klarna-badge-kco-square"
        urlFieldView.contentDescription = "${testIdPrefix}__address-text-field"
    }

    private fun setPrivacyIconTestId() {
        // The description goes on the tappable privacyIndicator, not on lockIconView, and follows
        // the current showPrivacyIcon value.
        if (showPrivacyIcon) {
            privacyIndicator.contentDescription = "ActionIconPadlock"
        } else {
            privacyIndicator.contentDescription = "ActionIconPadlockUnlocked"
        }
    }
}
