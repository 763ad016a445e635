/*
 * Bottom sheet for an integrated merchant. When ready, it fills a title and two text lines from
 * the state and colours the last word of the second line. Tapping that line hides this sheet's
 * container and launches an SSLConnectionBottomSheet, which gets the state's SSL connection data
 * and this sheet itself. The close action dismisses the sheet.
 */
package com.selviren.klarnabrowser.browser.ui.bottomsheet

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import com.selviren.klarnabrowser.R
import com.selviren.klarnabrowser.ui.ext.hide
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.KlarnaBottomSheet
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.launch

internal class IntegratedMerchantBottomSheet(
    private val state: PrivacyStateBottomSheet.IntegratedMerchant,
    private val testIdsEnabled: Boolean
): KlarnaBottomSheet(testIdsEnabled) {

    override val layoutId: Int = R.layout.layout_integrated_merchant_bottom_sheet
    override var onCloseTapped: (() -> Unit)? = { dismiss() }

    private val title: TextView by lazy { container.findViewById(R.id.title) }
    private val item1: TextView by lazy { container.findViewById(R.id.item1) }
    private val item2: TextView by lazy { container.findViewById(R.id.item2) }

    override fun onBottomSheetReady(container: ViewGroup) {
        title.text = state.title
        item1.text = state.item1
        item2.text = highlightLastWord(state.item2, Color.parseColor("#3B7293"))
        val sheet = this
        item2.setOnClickListener {
            container.hide()
            SSLConnectionBottomSheet(state.sslConnection, sheet, testIdsEnabled).launch(container.context)
        }
    }

    /**
     * Colours only the last space-separated word, leaving a trailing dot uncoloured. Example: in
     * "Connection is secure." the last word is "secure." (7 chars) starting at index 14, so the
     * span covers 14 to 14+7-1=20, which is "secure".
     */
    private fun highlightLastWord(string: String, color: Int): SpannableString {
        val lastWord: String = string.split(" ").last()
        val removeDotAtEnd: Int = if (lastWord.endsWith(".")) 1 else 0
        val startIndex = string.lastIndexOf(lastWord)
        return SpannableString(string).apply {
            setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + lastWord.length - removeDotAtEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun setTestIds() {
        title.contentDescription = "${testIdPrefix}klarna-merchant-title-label"
        item2.contentDescription = "${testIdPrefix}connection-label"
    }
}
