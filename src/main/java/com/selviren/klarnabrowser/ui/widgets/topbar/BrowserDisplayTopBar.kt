/*
 * Declares the state and click callbacks that every browser top bar renders: URL text, privacy and
 * badge icons, cash-back text, and wishlist and back buttons. Only displayUrl and setTestIds must
 * be implemented. The other properties default to false, null or no-op lambdas, so subclasses
 * override just what they support.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BrowserDisplayTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    abstract var displayUrl: String
    open var showPrivacyIcon: Boolean = false
    open var showKlarnaBadgeIcon: Boolean = false
    open var cashBackPercentage: String? = null
    open var cashBackIsUpTo: Boolean = false
    open var wishlistButtonAdded: Boolean = false
    open var wishlistButtonEnabled: Boolean = false
    open var backButtonEnabled: Boolean = false
    open var testIdsEnabled: Boolean = false
    open var onMerchantBadgeClicked: () -> Unit = {}
    open var onPrivacyClicked: () -> Unit = {}
    open var onDisplayClicked: () -> Unit = {}
    open var onRefreshClicked: () -> Unit = {}
    open var onCloseClicked: () -> Unit = {}
    /**
     * Receives a Boolean argument, unlike the other callbacks, which take none.
     */
    open var onWishlistClicked: (Boolean) -> Unit = {}
    open var onBackButtonClicked: () -> Unit = {}

    abstract fun setTestIds()
}
