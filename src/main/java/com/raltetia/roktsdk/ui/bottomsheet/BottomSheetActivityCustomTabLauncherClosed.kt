/*
 * Forwards the custom tab's closed result, a Boolean, to the view model as a CustomTabClosed
 * event.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class BottomSheetActivityCustomTabLauncherClosed(private val viewModel: RoktViewModel) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.setEvent(BaseContract.Event.CustomTabClosed(it))
    }
}
