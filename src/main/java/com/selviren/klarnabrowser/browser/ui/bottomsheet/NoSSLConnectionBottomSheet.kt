/*
 * Bottom sheet for a page without an SSL connection. Once the sheet is ready, it shows the title
 * and content text from the state, and its close action dismisses it. setTestIds labels only the
 * title.
 */
package com.selviren.klarnabrowser.browser.ui.bottomsheet

import android.view.ViewGroup
import android.widget.TextView
import com.selviren.klarnabrowser.R
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.KlarnaBottomSheet

class NoSSLConnectionBottomSheet(
    private val state: PrivacyStateBottomSheet.NoSSLConnection,
    testIdsEnabled: Boolean
): KlarnaBottomSheet(testIdsEnabled) {

    override val layoutId: Int = R.layout.layout_no_ssl_bottom_sheet
    override var onCloseTapped: (() -> Unit)? = { dismiss() }

    private val title: TextView by lazy { container.findViewById(R.id.title) }
    private val content: TextView by lazy { container.findViewById(R.id.content) }

    override fun onBottomSheetReady(container: ViewGroup) {
        title.text = state.title
        content.text = state.content
    }

    override fun setTestIds() {
        title.contentDescription = "${testIdPrefix}unstrusted-title-label"
    }
}
