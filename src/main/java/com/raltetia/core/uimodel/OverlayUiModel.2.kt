package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.FlexPositionModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.HorizontalAlignSelf
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

fun OverlayModel.toOverlayUiModel(isDarkModeEnabled: Boolean): OverlayUiModel {
    // Each state's properties are paired with the border entry at the same index; a missing border
    // entry yields null rather than failing.
    val properties = this.properties?.mapIndexed { i, properties ->
        properties.transformBlockStateContainerProperties(
            shadowProperties = null,
            borderProperties = this.borderPropertiesModels?.getOrNull(i),
            isDarkModeEnabled = isDarkModeEnabled
        )
    }

    // The overlay's own alignment takes precedence over the wrapper's alignment and arrangement
    val alignment = this.properties?.firstOrNull().getOverlayAlignmentFromSelf()
        ?: overlayWrapper?.alignments?.firstOrNull().getOverlayAlignmentFromWrapper(
            wrapperHorizontalArrangements = overlayWrapper?.arrangements?.firstOrNull()
        )

    // Without settings, tapping the backdrop never closes the overlay.
    val maskAllowBackdropToClose = settings?.allowBackdropToClose ?: false

    val overlayBackground = overlayWrapper?.background?.getOrNull(0)?.default
    // The mask image exists only when a light URL is given; the dark URL may stay null.
    val targetImageThemeUrl = overlayBackground?.backgroundImage?.url?.light?.let {
        ThemeUrlUiModel(light = it, dark = overlayBackground?.backgroundImage?.url?.dark)
    }
    val targetImageContentScale = overlayBackground?.backgroundImage?.scaleType?.toContentScale()
        ?: ContentScale.Fit
    val targetImageAlignment =
        overlayBackground?.backgroundImage?.position?.toAlignment() ?: Alignment.Center

    val maskBackgroundColor =
        overlayBackground?.backgroundColor?.getUiThemeColor(isDarkModeEnabled)?.getColor()
            ?: Color.Unspecified

    val childInstances = children.map { it.toUiModel(isDarkModeEnabled) }

    val modalBackground = this.properties?.firstOrNull()?.default?.background

    // The modal image defaults to TopStart, unlike the mask image, which defaults to Center.
    val modalImageUiModel = modalBackground?.backgroundImage?.run {
        ImageUiModel(
            properties = null,
            url = getUiThemeUrl(url, isDarkModeEnabled),
            alignment = position?.toAlignment() ?: Alignment.TopStart,
            scale = scaleType?.toContentScale() ?: ContentScale.Fit,
        )
    }
    val modalBackgroundColor =
        modalBackground?.backgroundColor?.getUiThemeColor(isDarkModeEnabled)?.getColor()
            ?: Color.Transparent

    // A null or empty overflow list becomes a single Auto entry, so consumers always get at least
    // one value.
    val contentOverflow = overflow?.map {
        it?.default.transformOverflow()
    }.takeIf { !it.isNullOrEmpty() } ?: listOf(OverflowUiModel.Auto)

    return OverlayUiModel(
        properties = properties,
        overlayAlignment = alignment ?: Alignment.TopCenter,
        backdropImageUrl = targetImageThemeUrl,
        backdropImagePosition = targetImageAlignment,
        backdropImageScale = targetImageContentScale,
        allowBackdropToClose = maskAllowBackdropToClose,
        backDropBackgroundColor = maskBackgroundColor,
        children = childInstances,
        backgroundImageUiModel = modalImageUiModel,
        backgroundColor = modalBackgroundColor,
        overflow = contentOverflow
    )
}

/**
 * The horizontal self-alignment sets the overlay's vertical placement: End puts it at the bottom,
 * Start at the top. Other values give null, so the wrapper decides.
 */
private fun BasicStateBlockModel<GeneralPropertiesModel>?.getOverlayAlignmentFromSelf() =
    this?.default?.childPropertiesModel?.horizontalAlignSelf?.run {
        when (this) {
            HorizontalAlignSelf.Center -> Alignment.Center
            HorizontalAlignSelf.End -> Alignment.BottomCenter
            HorizontalAlignSelf.Start -> Alignment.TopCenter
            else -> null
        }
    }
/**
 * The wrapper's alignment is the vertical axis and its arrangement the horizontal one, defaulting
 * to Center. For example, FlexEnd with FlexStart gives BottomStart. With only an arrangement, the
 * overlay is vertically centred. With neither, the result is TopCenter.
 */
private fun BasicStateBlockModel<FlexPositionModel>?.getOverlayAlignmentFromWrapper(
    wrapperHorizontalArrangements: BasicStateBlockModel<FlexPositionModel>?
) = this?.default?.let { wrapperVerticalAlignment ->
    val wrapperHorizontalArrangement = wrapperHorizontalArrangements?.default ?: FlexPositionModel.Center
    when (wrapperVerticalAlignment) {
        FlexPositionModel.FlexStart -> when (wrapperHorizontalArrangement) {
            FlexPositionModel.FlexStart -> Alignment.TopStart
            FlexPositionModel.Center -> Alignment.TopCenter
            FlexPositionModel.FlexEnd -> Alignment.TopEnd
            else -> Alignment.TopCenter
        }
        FlexPositionModel.Center -> when (wrapperHorizontalArrangement) {
            FlexPositionModel.FlexStart -> Alignment.CenterStart
            FlexPositionModel.Center -> Alignment.Center
            FlexPositionModel.FlexEnd -> Alignment.CenterEnd
            else -> Alignment.Center
        }
        FlexPositionModel.FlexEnd -> when (wrapperHorizontalArrangement) {
            FlexPositionModel.FlexStart -> Alignment.BottomStart
            FlexPositionModel.Center -> Alignment.BottomCenter
            FlexPositionModel.FlexEnd -> Alignment.BottomEnd
            else -> Alignment.BottomCenter
        }
        else -> Alignment.Center
    }
} ?: wrapperHorizontalArrangements?.default?.let { wrapperHorizontalArrangement ->
    when (wrapperHorizontalArrangement) {
        FlexPositionModel.FlexStart -> Alignment.CenterStart
        FlexPositionModel.Center -> Alignment.Center
        FlexPositionModel.FlexEnd -> Alignment.CenterEnd
        else -> Alignment.Center
    }
} ?: Alignment.TopCenter
