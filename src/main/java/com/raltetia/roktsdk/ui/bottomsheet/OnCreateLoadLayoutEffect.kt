/*
 * Asks the view model to load the saved layout with the dark mode flag. The flag is fixed at
 * construction, so a theme change needs a new instance.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.ui.RoktViewModel

internal class OnCreateLoadLayoutEffect(
    private val viewModel: RoktViewModel,
    private val isDarkModeEnabled: Boolean,
) {
    suspend fun execute() {
        viewModel.setEvent(BaseContract.Event.LoadSavedLayout(isDarkModeEnabled = isDarkModeEnabled))
    }
}
