/*
 * Shows the full browser top bar and copies each overridden property onto its views as soon as it
 * is assigned. The close, background and back views call the base class click handlers. The lock
 * icon and the cashback label compete for the same space: setting a cashback percentage hides the
 * lock, so whichever of showPrivacyIcon or cashBackPercentage is set last decides whether the lock
 * shows. The cashback text comes from Translations, using the percentage and the inherited
 * cashBackIsUpTo flag.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.selviren.klarnabrowser.ui.R
import com.selviren.translations.TranslationId
import com.selviren.translations.Translations

internal class OneAppBrowserDisplayTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val translations: Translations,
) : BrowserDisplayTopBar(
    context,
    attrs,
    defStyleAttr,
) {

    /**
     * With attachToRoot true, inflate returns the root passed in, so container is this view
     * itself; the cast only narrows the type for findViewById.
     */
    private val container: ViewGroup = (LayoutInflater.from(context).inflate(R.layout.layout_browser_display_topbar_one_app, this, true) as ViewGroup)
    private val closeButtonView = container.findViewById<View>(R.id.browser_display_toolbar_close_button_one_app)
    private val lockIconView = container.findViewById<ImageView>(R.id.browser_display_topbar_lock_icon_one_app)
    private val backgroundView = container.findViewById<View>(R.id.browser_display_topbar_background_one_app)
    private val urlFieldView = container.findViewById<AppCompatTextView>(R.id.browser_display_topbar_url_one_app)
    private val backButtonView = container.findViewById<ImageView>(R.id.browser_display_toolbar_back_button_one_app)
    private val cashBackLabelView = container.findViewById<AppCompatTextView>(R.id.browser_display_cashback_one_app)
    private val testIdPrefix = "browser-url-bar"

    init {
        closeButtonView.setOnClickListener { onCloseClicked() }
        // A tap anywhere on the background view counts as a tap on the displayed URL.
        backgroundView.setOnClickListener { onDisplayClicked() }
        backButtonView.setOnClickListener { onBackButtonClicked() }
    }

    override var showPrivacyIcon: Boolean = false
        set(value) {
            field = value
            lockIconView.isVisible = value
        }

    override var backButtonEnabled: Boolean = false
        set(value) {
            field = value

            backButtonView.isEnabled = value
            // A disabled back button stays visible but is dimmed to 77 of 255 alpha (about 30%
            // opacity), so the layout does not shift.
            backButtonView.imageAlpha = if (value) 255 else 77
        }

    override var cashBackPercentage: String? = null
        set(value) {
            field = value
            // Visibility is updated first, and the text is rebuilt only for non-null values, so a
            // null leaves the old text inside the hidden label.
            updateCashBackVisibility(value)
            if (value != null) {
                updateCashBackLabel(value)
            }
        }

    override var displayUrl: String = ""
        set(value) {
            field = value
            urlFieldView.text = value
        }

    private fun updateCashBackVisibility(value: String?) {
        // Showing cashback hides the lock icon, but a null value hides only the label, so the lock
        // stays hidden until showPrivacyIcon is set again.
        if (value != null) {
            lockIconView.isGone = true
            cashBackLabelView.isVisible = true
        } else {
            cashBackLabelView.isGone = true
        }
    }

    private fun updateCashBackLabel(value: String) {
        // The text uses cashBackIsUpTo as it stands when the percentage is assigned, so that flag
        // must already hold its final value; the percentage string goes in unchanged as the
        // cashbackPercentage argument.
        val translationId = if (cashBackIsUpTo) {
            TranslationId.BROWSER_CASHBACK_INTERSTITIAL_TITLE_UP_TO
        } else {
            TranslationId.BROWSER_CASHBACK_INTERSTITIAL_TITLE
        }
        cashBackLabelView.text = translations.getString(
            translationId,
            mapOf("cashbackPercentage" to value),
        )
    }

    /**
     * Replaces the accessibility text with fixed identifiers such as
     * browser-url-bar__close-button; the lock icon gets the same padlock label whatever its state.
     */
    override fun setTestIds() {
        testIdsEnabled = true
        lockIconView.contentDescription = "ActionIconPadlockUnlocked"
        closeButtonView.contentDescription = "${testIdPrefix}__close-button"
        backButtonView.contentDescription = "${testIdPrefix}__back-button"
        urlFieldView.contentDescription = "${testIdPrefix}__address-text-field"
    }
}
