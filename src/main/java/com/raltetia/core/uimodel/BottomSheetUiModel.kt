package com.raltetia.core.uimodel

import androidx.compose.ui.graphics.Color

/**
 * UiModel for a bottom sheet layout.
 *
 * @property properties contains all the properties except styling.
 */
public data class BottomSheetUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val backDropBackgroundColor: Color = Color.Transparent,
    val borderRadius: Int? = null,
    val allowBackdropToClose: Boolean = false,
    val children: List<UiModel>,
    val backgroundImageUiModel: ImageUiModel? = null,
    val backgroundColor: Color? = null,
    val overflow: List<OverflowUiModel>,
) : UiModel()
