/*
 * Defines a sealed contract for button models that hold per-state arrangement, alignment and
 * property lists plus child UI models.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

sealed interface ButtonUiModelContract {
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>
    /**
     * Only this list is nullable; the other state lists and children are always present.
     */
    val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>
    val children: List<UiModel>
}
