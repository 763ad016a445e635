/*
 * A composable that draws one kind of layout node. Every node gets the same inputs: the caller's
 * modifier, whether it is pressed, the offer state, dark mode, the breakpoint index (which state
 * block of its styles applies) and where its events go.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

interface ComposableComponent<T : LayoutSchemaUiModel> {
    @Composable
    fun Render(
        model: T,
        modifier: Modifier,
        isEnabled: Boolean,
        offerState: OfferUiState,
        isDarkMode: Boolean,
        position: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    )
}
