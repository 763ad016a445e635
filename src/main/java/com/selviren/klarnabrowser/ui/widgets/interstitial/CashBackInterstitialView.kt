/*
 * Builds the cash-back interstitial from a CashBackInterstitialState and the translations, then
 * animates it into the anchor view. The init block inflates the layout into this FrameLayout and
 * fills all three texts and the logo once. onPageFinishedLoading measures both views' window
 * positions, shrinks this view while moving it onto the anchor, and then hides it; the view stays
 * attached to its parent.
 */
package com.selviren.klarnabrowser.ui.widgets.interstitial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.facebook.drawee.view.SimpleDraweeView
import com.selviren.klarnabrowser.ui.R
import com.selviren.translations.TranslationId
import com.selviren.translations.Translations

/**
 * The cash-back interstitial over the page: the merchant's logo, the cash-back title with its
 * percentage, the cookie prompt and the terms. Once the page under it has finished loading it
 * shrinks towards the anchor (the bottom bar's button that leads to cash back) and goes.
 */
class CashBackInterstitialView(
    context: Context,
    private val anchorView: View,
    translations: Translations,
    viewState: CashBackInterstitialState,
) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_browser_cashback_interstitial, this, true)
        // upTo selects the "up to" title. Both titles get the percentage under cashbackPercentage,
        // which is an empty string when value is null.
        val titleId = if (viewState.upTo) {
            TranslationId.BROWSER_CASHBACK_INTERSTITIAL_TITLE_UP_TO
        } else {
            TranslationId.BROWSER_CASHBACK_INTERSTITIAL_TITLE
        }
        findViewById<TextView>(R.id.interstitial_cashback_title).text =
            translations.getString(titleId, mapOf("cashbackPercentage" to viewState.value.orEmpty()))
        findViewById<TextView>(R.id.interstitial_cookies_prompt).text =
            translations.getString(TranslationId.BROWSER_CASHBACK_INTERSTITIAL_COOKIE)
        findViewById<TextView>(R.id.interstitial_terms_and_conditions).text =
            translations.getString(TranslationId.BROWSER_CASHBACK_INTERSTITIAL_TERMS_AND_CONDITIONS)
        // With no logo, the view is set to gone so that it takes up no space.
        findViewById<SimpleDraweeView>(R.id.interstitial_cashback_logo).apply {
            if (viewState.logo != null) setImageURI(viewState.logo) else isGone = true
        }
    }

    fun onPageFinishedLoading() {
        // Both positions are in window coordinates, so the offset is correct whichever parents the
        // two views have.
        val target = IntArray(2).also { anchorView.getLocationInWindow(it) }
        val own = IntArray(2).also { getLocationInWindow(it) }
        // Example: an anchor at (900, 2000) sized 100 by 100, and this view at (0, 0) sized 1080
        // by 1920. The translation is then 900 + 50 - 540 = 410 across and 2000 + 50 - 960 = 1090
        // down. Since scaling uses the centre pivot, this view's centre ends on the anchor's
        // centre.
        animate()
            .scaleX(0f).scaleY(0f)
            .translationX((target[0] - own[0] + anchorView.width / 2 - width / 2).toFloat())
            .translationY((target[1] - own[1] + anchorView.height / 2 - height / 2).toFloat())
            .setDuration(ANIMATION_DURATION)
            .withEndAction { isGone = true }
            .start()
    }

    private companion object {
        /**
         * In milliseconds, the unit setDuration expects.
         */
        const val ANIMATION_DURATION = 400L
    }
}
