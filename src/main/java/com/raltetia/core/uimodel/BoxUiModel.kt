/*
 * Wraps a UiModel in a box that stacks a background image layer under the original content, and
 * turns flex-style positions into Compose alignments. toBoxUiModel builds the background from each
 * property block's default state, adding the themed background colour, and resolves image URL,
 * scale and alignment for dark or light mode. getBoxContentAlignment joins one vertical and one
 * horizontal position, and transformBlockStateBoxContentAlignment applies it per interaction
 * state.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.raltetia.core.model.layout.BackgroundImageScaleTypeModel
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.FlexPositionModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

/**
 * Box with its own per-state properties and an ordered child list; properties may be null.
 */
data class BoxUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val children: List<UiModel>
) : UiModel()

/**
 * The receiver goes in unchanged as the last child, so its own properties stay on the content.
 * With no background image, the URL is empty, the scale is Fit and the alignment is TopStart.
 */
internal fun UiModel.toBoxUiModel(
    backgroundPropertiesModel: BackgroundPropertiesModel,
    isDarkModeEnabled: Boolean
): BoxUiModel {
    // Background layer drawn behind the content, carrying the background colour and image
    val background = properties?.map {
        // Weight is forced to 0 here rather than copied, and matchParentSize is set only on this
        // layer. A missing colour, or one with no value for the current theme, falls back to
        // Color.Unspecified.
        val propertiesUiModel = it.default.let { model ->
            GeneralPropertiesUiModel(
                weight = 0f,
                modifier = model.modifier.then(
                    Modifier.background(color = backgroundPropertiesModel.backgroundColor?.getUiThemeColor(isDarkModeEnabled)?.getColor() ?: Color.Unspecified)
                ),
                alignSelfVertical = model.alignSelfVertical,
                alignSelfHorizontal = model.alignSelfHorizontal,
                matchParentSize = true
            )
        }
        // Built from the default state alone, so the source's pressed, hovered, focussed and
        // disabled values are not copied into the background.
        BasicStateBlockUiModel(propertiesUiModel)
    }?.let { backgroundProperties ->
        ImageUiModel(
            properties = backgroundProperties,
            url = backgroundPropertiesModel.backgroundImage?.url?.getUiThemeUrl(isDarkModeEnabled).orEmpty(),
            scale = backgroundPropertiesModel.backgroundImage?.scaleType?.toContentScale() ?: ContentScale.Fit,
            alignment = backgroundPropertiesModel.backgroundImage?.position?.toAlignment() ?: Alignment.TopStart
        )
    }
    /**
     * The box's own blocks copy the default-state layout values without the background colour.
     */
    val uiModel = properties?.map {
        val propertiesUiModel = it.default.let { model ->
            GeneralPropertiesUiModel(
                weight = model.weight,
                modifier = model.modifier,
                alignSelfVertical = model.alignSelfVertical,
                alignSelfHorizontal = model.alignSelfHorizontal
            )
        }
        BasicStateBlockUiModel(propertiesUiModel)
    }

    // Child order matters: the first child is drawn first, so the background must precede the
    // content. Without properties there is no background layer, and the box holds the content
    // alone.
    return BoxUiModel(
        uiModel,
        listOfNotNull(background, this)
    )
}

/**
 * Crop maps to ContentScale.None, which draws the image unscaled. Fill maps to ContentScale.Crop,
 * which scales the image to cover the bounds and cuts off the overflow. Fit keeps the whole image
 * inside.
 */
fun BackgroundImageScaleTypeModel.toContentScale(): ContentScale = when (this) {
    BackgroundImageScaleTypeModel.Crop -> ContentScale.None
    BackgroundImageScaleTypeModel.Fill -> ContentScale.Crop
    BackgroundImageScaleTypeModel.Fit -> ContentScale.Fit
}

/**
 * The vertical value picks the row (FlexStart is top, Center is middle, FlexEnd is bottom) and the
 * horizontal value picks the column. For example, vertical FlexEnd with horizontal FlexStart gives
 * BottomStart.
 */
fun getBoxContentAlignment(horizontalArrangement: FlexPositionModel, verticalAlignment: FlexPositionModel): Alignment =
    when (verticalAlignment) {
        FlexPositionModel.FlexEnd -> {
            when (horizontalArrangement) {
                FlexPositionModel.Center -> Alignment.BottomCenter
                FlexPositionModel.FlexEnd -> Alignment.BottomEnd
                FlexPositionModel.FlexStart -> Alignment.BottomStart
                else -> Alignment.BottomCenter
            }
        }
        FlexPositionModel.Center -> {
            when (horizontalArrangement) {
                FlexPositionModel.Center -> Alignment.Center
                FlexPositionModel.FlexEnd -> Alignment.CenterEnd
                FlexPositionModel.FlexStart -> Alignment.CenterStart
                else -> Alignment.Center
            }
        }
        FlexPositionModel.FlexStart -> {
            when (horizontalArrangement) {
                FlexPositionModel.Center -> Alignment.TopCenter
                FlexPositionModel.FlexEnd -> Alignment.TopEnd
                FlexPositionModel.FlexStart -> Alignment.TopStart
                else -> Alignment.TopCenter
            }
        }
    }

/**
 * The default is always resolved. Each other state is set only when both axes define it: a pressed
 * horizontal value with no pressed vertical value gives a null pressed alignment, not a mix with
 * the default.
 */
internal fun transformBlockStateBoxContentAlignment(
    horizontalArrangements: BasicStateBlockModel<FlexPositionModel>,
    verticalAlignments: BasicStateBlockModel<FlexPositionModel>
) = BasicStateBlockUiModel(
    default = getBoxContentAlignment(
        horizontalArrangement = horizontalArrangements.default,
        verticalAlignment = verticalAlignments.default
    ),
    pressed = horizontalArrangements.pressed?.let { pressed ->
        verticalAlignments.pressed?.let { verticalAlignment ->
            getBoxContentAlignment(pressed, verticalAlignment)
        }
    },
    hovered = horizontalArrangements.hovered?.let { pressed ->
        verticalAlignments.hovered?.let { verticalAlignment ->
            getBoxContentAlignment(
                pressed,
                verticalAlignment
            )
        }
    },
    focussed = horizontalArrangements.focussed?.let { pressed ->
        verticalAlignments.focussed?.let { verticalAlignment ->
            getBoxContentAlignment(
                pressed,
                verticalAlignment
            )
        }
    },
    disabled = horizontalArrangements.disabled?.let { pressed ->
        verticalAlignments.disabled?.let { verticalAlignment ->
            getBoxContentAlignment(
                pressed,
                verticalAlignment
            )
        }
    }
)
