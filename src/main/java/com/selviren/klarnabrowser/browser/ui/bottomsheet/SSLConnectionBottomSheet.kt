/*
 * Shows the title and content of an SSLConnection state in a bottom sheet that can be stacked
 * above a parent sheet. With a parent, Back dismisses only this sheet, Close dismisses both, and
 * every dismissal shows the parent's container again.
 */
package com.selviren.klarnabrowser.browser.ui.bottomsheet

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import com.selviren.klarnabrowser.R
import com.selviren.klarnabrowser.ui.ext.show
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.KlarnaBottomSheet

class SSLConnectionBottomSheet(
    private val state: PrivacyStateBottomSheet.SSLConnection,
    private val parentSheet: KlarnaBottomSheet? = null,
    testIdsEnabled: Boolean
) : KlarnaBottomSheet(
    testIdsEnabled
) {
    override val layoutId = R.layout.layout_ssl_bottom_sheet

    /**
     * Close dismisses this sheet and then the parent, so no sheet stays open.
     */
    override var onCloseTapped: (() -> Unit)? = {
        dismiss()
        parentSheet?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every dismissal, so the parent's container reappears however the sheet
        // closed.
        parentSheet?.container?.show()
        super.onDismiss(dialog)
    }

    private val title: TextView by lazy {
        container.findViewById(R.id.title)
    }

    private val content: TextView by lazy {
        container.findViewById(R.id.content)
    }

    init {
        // Back is overridden only when a parent exists; otherwise the base sheet's handler stays
        // in place.
        parentSheet?.let { parentSheet ->
            onBackTapped = {
                parentSheet.container.show()
                dismiss()
            }
        }
    }

    override fun onBottomSheetReady(container: ViewGroup) {
        title.text = state.title
        content.text = state.content
    }

    override fun setTestIds() {
        // Only the title gets a test id, built from the base sheet's prefix.
        title.contentDescription = testIdPrefix + "trusted-title-label"
    }
}
