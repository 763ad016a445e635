/*
 * Converts a layout ImageModel into a UiModel for the current dark-mode setting. It picks the
 * themed URL, turns blank alt text into null, maps the scale type to a ContentScale and transforms
 * each state block's properties. When the first block's default state has a background image, the
 * background is removed from the image and handed to toBoxUiModel, so a wrapping container draws
 * it.
 */
@file:JvmName("ImageUiModelKt")

package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import com.raltetia.core.model.layout.BackgroundImagePositionModel
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.ImageScaleTypeModel
import com.raltetia.core.model.layout.getUiThemeUrl

internal fun ImageModel.toImageUiModel(
    isDarkModeEnabled: Boolean,
): UiModel {
    // Only the first state block's default state decides the path. A background image set only on
    // a later block, or only on pressed or hovered states, leaves the plain image.
    val firstBlockGeneral = properties?.firstOrNull()?.default
    val background = firstBlockGeneral?.background

    if (background?.backgroundImage != null) {
        val image = this
        // If toBoxUiModel returns null, the elvis fallback rebuilds the image with its backgrounds
        // kept, the same as the else branch.
        return ImageUiModel(
            properties = image.properties
                ?.map { stateBlock ->
                    // The background is drawn by the wrapping box, so it is dropped from the image itself
                    val state = stateBlock
                        .copy(
                            default = stateBlock.default.copy(background = null),
                            pressed = stateBlock.pressed?.copy(background = null),
                            hovered = stateBlock.hovered?.copy(background = null),
                            focussed = stateBlock.focussed?.copy(background = null),
                            disabled = stateBlock.disabled?.copy(background = null),
                        )
                    // The background is cleared from default and from each non-null interaction
                    // state before the properties are transformed.
                    state.transformBlockStateGeneralProperties(isDarkModeEnabled)
                },
            url = image.url.getUiThemeUrl(isDarkModeEnabled),
            alt = image.alt.takeIf { !it.isNullOrBlank() },
            scale = getContentScale(image.scaleType),
        ).toBoxUiModel(
            backgroundPropertiesModel = image.properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
            isDarkModeEnabled = isDarkModeEnabled,
        ) ?: ImageUiModel(
            properties = properties?.map { state ->
                state.transformBlockStateGeneralProperties(isDarkModeEnabled)
            },
            url = url.getUiThemeUrl(isDarkModeEnabled),
            alt = alt.takeIf { !it.isNullOrBlank() },
            scale = getContentScale(scaleType),
        )
    } else {
        return ImageUiModel(
            properties = properties?.map { state ->
                state.transformBlockStateGeneralProperties(isDarkModeEnabled)
            },
            url = url.getUiThemeUrl(isDarkModeEnabled),
            alt = alt.takeIf { !it.isNullOrBlank() },
            scale = getContentScale(scaleType),
        )
    }
}

fun getContentScale(scaleType: ImageScaleTypeModel): ContentScale {
    return when (scaleType) {
        // FillBounds stretches the image to its bounds without keeping the aspect ratio.
        ImageScaleTypeModel.Fill -> ContentScale.FillBounds
        ImageScaleTypeModel.Fit -> ContentScale.Fit
        ImageScaleTypeModel.Crop -> ContentScale.Crop
    }
}

/**
 * Left and Right map to Start and End alignments, which Compose mirrors in right-to-left layouts,
 * so Left lands on the right there.
 */
fun BackgroundImagePositionModel.toAlignment(): Alignment =
    when (this) {
        BackgroundImagePositionModel.Top -> Alignment.TopCenter
        BackgroundImagePositionModel.Center -> Alignment.Center
        BackgroundImagePositionModel.Bottom -> Alignment.BottomCenter
        BackgroundImagePositionModel.BottomLeft -> Alignment.BottomStart
        BackgroundImagePositionModel.BottomRight -> Alignment.BottomEnd
        BackgroundImagePositionModel.Left -> Alignment.CenterStart
        BackgroundImagePositionModel.Right -> Alignment.CenterEnd
        BackgroundImagePositionModel.TopLeft -> Alignment.TopStart
        BackgroundImagePositionModel.TopRight -> Alignment.TopEnd
    }
