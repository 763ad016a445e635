package com.raltetia.core.uimodel

import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

/**
 * Maps the bottom sheet model to its UI model, resolving every themed colour and URL for the given
 * dark mode flag.
 */
fun BottomSheetModel.toBottomSheetUiModel(isDarkModeEnabled: Boolean) = BottomSheetUiModel(
    properties = properties?.map { propertiesUiModels ->
        val default = propertiesUiModels.default
        BasicStateBlockUiModel(
            default = default.childPropertiesModel?.weight.let { weight ->
                GeneralPropertiesUiModel(
                    weight = weight,
                    modifier = default.transformGeneralProperties(isDarkModeEnabled = isDarkModeEnabled)
                        .then(
                            Modifier.background(
                                color = default.background?.let {
                                    // With a background image set, this modifier paints no colour;
                                    // the image is drawn separately from backgroundImageUiModel.
                                    if (it.backgroundImage != null) {
                                        Color.Unspecified
                                    } else {
                                        it.backgroundColor?.let { backgroundColor ->
                                            getUiThemeColor(
                                                model = backgroundColor,
                                                isDarkModeEnabled = isDarkModeEnabled
                                            )
                                        }?.getColor() ?: Color.Unspecified
                                    }
                                } ?: Color.Unspecified
                            )
                        ),
                    alignSelfVertical = getVerticalSelfAlignment(
                        alignSelf = default.childPropertiesModel?.verticalAlignSelf
                    ),
                    alignSelfHorizontal = getHorizontalSelfAlignment(
                        alignSelf = default.childPropertiesModel?.horizontalAlignSelf
                    )
                )
            }
        )
    },
    backDropBackgroundColor = bottomSheetWrapper?.background?.getOrNull(0)?.default?.backgroundColor?.let {
        // Only the default state of the first wrapper background is read; a missing colour gives
        // Unspecified.
        getUiThemeColor(it, isDarkModeEnabled)?.getColor()
    } ?: Color.Unspecified,
    borderRadius = borderPropertiesModels?.getOrNull(0)?.default?.borderRadius?.toInt(),
    // For allowBackdropToClose, default value is false
    allowBackdropToClose = settings?.allowBackdropToClose ?: false,
    children = children.map {
        it.toUiModel(isDarkModeEnabled)
    },
    backgroundImageUiModel = properties?.firstOrNull()?.default?.background?.backgroundImage?.let { imageModel ->
        ImageUiModel(
            properties = null,
            url = getUiThemeUrl(imageUrlModel = imageModel.url, isDarkModeEnabled = isDarkModeEnabled),
            alt = null,
            scale = imageModel.scaleType?.toContentScale() ?: ContentScale.Fit,
            alignment = imageModel.position?.toAlignment() ?: Alignment.TopStart
        )
    },
    backgroundColor = properties?.firstOrNull()?.default?.background?.backgroundColor?.let {
        // Unlike the other colours, this one falls back to Transparent rather than Unspecified.
        getUiThemeColor(it, isDarkModeEnabled)?.getColor()
    } ?: Color.Transparent,
    overflow = overflow?.map {
        transformOverflow(overflow = it?.default)
    }?.takeIf {
        // A null or empty overflow list becomes a single Auto entry.
        it.isNotEmpty()
    } ?: listOf(OverflowUiModel.Auto)
)
