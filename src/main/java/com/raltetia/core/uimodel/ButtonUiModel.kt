/*
 * Converts a button layout model into the UI model used for rendering, choosing one of four button
 * UI types by the model's subtype. Per-index lists (arrangements with gaps, and container
 * properties with shadows and borders) are zipped by position, and children and alignments are
 * converted one by one. If the first property entry's default state has a background image, every
 * entry loses its state backgrounds and the button is wrapped through toBoxUiModel with the
 * original background. Small helpers map response options, signal types, actions and progression
 * directions between model and UI enums.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.ProgressionDirectionModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType

@Suppress("LongMethod")
internal fun ButtonModel.toButtonUiModel(
    isDarkModeEnabled: Boolean
): UiModel {
    // Gaps are paired by position, and a missing gap becomes null. For example, three arrangements
    // with one gap give a gap only to index 0, while indices 1 and 2 get null.
    val arrangements = arrangements.mapIndexed { index, horizontalArrangementModels ->
        transformBlockStateHorizontalArrangements(horizontalArrangementModels, gaps?.getOrNull(index))
    }

    val alignments = alignments.map {
        transformBlockStateVerticalAlignments(it)
    }

    val children = children.map {
        it.toUiModel(isDarkModeEnabled)
    }

    // Only the first entry's default state decides this. An image set only on a later entry, or
    // only on a pressed or hovered state, does not trigger the wrapping.
    val imageProjection = properties?.firstOrNull()?.default?.background?.backgroundImage != null

    val containerPropertiesList = properties
        ?.mapIndexed { index, containerPropertiesModelMap ->
            // With a background image the button's own background is dropped; the image is drawn by a wrapping box
            val adjustedContainerPropertiesModelMap = if (imageProjection) {
                // All five states are cleared so that no interaction state brings back a button
                // background over the image drawn by the wrapper. States that are null stay null.
                containerPropertiesModelMap.copy(
                    default = containerPropertiesModelMap.default.copy(background = null),
                    pressed = containerPropertiesModelMap.pressed?.copy(background = null),
                    hovered = containerPropertiesModelMap.hovered?.copy(background = null),
                    focussed = containerPropertiesModelMap.focussed?.copy(background = null),
                    disabled = containerPropertiesModelMap.disabled?.copy(background = null)
                )
            } else {
                containerPropertiesModelMap
            }

            // Shadows and borders are matched to the same index as the properties entry. When
            // either list is shorter or absent, that entry gets null for it.
            transformBlockStateContainerProperties(
                properties = adjustedContainerPropertiesModelMap,
                shadowProperties = shadows?.getOrNull(index),
                borderProperties = borderPropertiesModels?.getOrNull(index),
                isDarkModeEnabled = isDarkModeEnabled
            )
        }

    // Every branch follows the same pattern. When an image is present and toBoxUiModel returns
    // non-null, that wrapper is returned straight out of the whole function. Otherwise control
    // falls through to the plain button.
    return when (this) {
        is ButtonModel.Close -> {
            if (imageProjection) {
                // The cast reads the original properties, not the stripped copies. It cannot fail
                // here because imageProjection is true only when that default background exists.
                CloseButtonUiModel(
                    properties = containerPropertiesList,
                    horizontalArrangements = arrangements,
                    verticalAlignments = alignments,
                    children = children
                ).toBoxUiModel(
                    properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
                    isDarkModeEnabled
                )?.let { return it }
            }
            // This result is used when there is no image, or when the wrapper came back null. In
            // the second case the returned button still carries the stripped backgrounds, so it
            // shows no background of its own.
            CloseButtonUiModel(
                properties = containerPropertiesList,
                horizontalArrangements = arrangements,
                verticalAlignments = alignments,
                children = children
            )
        }

        is ButtonModel.ProgressControl -> {
            if (imageProjection) {
                ProgressControlUiModel(
                    properties = containerPropertiesList,
                    horizontalArrangements = arrangements,
                    verticalAlignments = alignments,
                    direction = getProgressControlDirection(direction),
                    children = children
                ).toBoxUiModel(
                    properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
                    isDarkModeEnabled
                )?.let { return it }
            }
            ProgressControlUiModel(
                properties = containerPropertiesList,
                horizontalArrangements = arrangements,
                verticalAlignments = alignments,
                direction = getProgressControlDirection(direction),
                children = children
            )
        }

        is ButtonModel.Response -> {
            if (imageProjection) {
                ResponseButtonUiModel(
                    properties = containerPropertiesList,
                    horizontalArrangements = arrangements,
                    verticalAlignments = alignments,
                    children = children,
                    responseOption = transformResponseOption(responseOption),
                    openTarget = openTarget.getLinkTarget()
                ).toBoxUiModel(
                    properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
                    isDarkModeEnabled
                )?.let { return it }
            }
            ResponseButtonUiModel(
                properties = containerPropertiesList,
                horizontalArrangements = arrangements,
                verticalAlignments = alignments,
                children = children,
                responseOption = transformResponseOption(responseOption),
                openTarget = openTarget.getLinkTarget()
            )
        }

        is ButtonModel.StaticLink -> {
            if (imageProjection) {
                StaticLinkUiModel(
                    properties = containerPropertiesList,
                    horizontalArrangements = arrangements,
                    verticalAlignments = alignments,
                    children = children,
                    src = src,
                    openTarget = openTarget.getLinkTarget()
                ).toBoxUiModel(
                    properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
                    isDarkModeEnabled
                )?.let { return it }
            }
            StaticLinkUiModel(
                properties = containerPropertiesList,
                horizontalArrangements = arrangements,
                verticalAlignments = alignments,
                children = children,
                src = src,
                openTarget = openTarget.getLinkTarget()
            )
        }
    }
}

/**
 * A null option gives null. Every field is copied across unchanged, except action and signal type,
 * which are mapped to their UI enum equivalents.
 */
internal fun transformResponseOption(responseOption: ResponseOption?): ResponseOptionUiModel? {
    return responseOption?.let {
        ResponseOptionUiModel(
            id = it.id,
            action = it.action.toActionUiModel(),
            instanceGuid = it.instanceGuid,
            token = it.token,
            signalType = it.signalType.toSignalUiModel(),
            shortLabel = it.shortLabel,
            longLabel = it.longLabel,
            shortSuccessLabel = it.shortSuccessLabel,
            isPositive = it.isPositive,
            url = it.url,
            ignoreBranch = it.ignoreBranch
        )
    }
}

/**
 * The mapping is one-to-one, and because the when is exhaustive, adding a SignalType value will
 * not compile until a branch is added here.
 */
@Suppress("ThrowsCount")
private fun SignalType.toSignalUiModel(): SignalTypeUiModel {
    return when (this) {
        SignalType.SignalResponse -> SignalTypeUiModel.SignalResponse
        SignalType.SignalGatedResponse -> SignalTypeUiModel.SignalGatedResponse
    }
}

/**
 * The receiver is nullable so that an option without an action maps to a null UI action instead of
 * failing.
 */
private fun Action?.toActionUiModel(): ActionUiModel? {
    return when (this) {
        Action.Url -> ActionUiModel.Url
        Action.CaptureOnly -> ActionUiModel.CaptureOnly
        Action.ExternalPaymentTrigger -> ActionUiModel.ExternalPaymentTrigger
        null -> null
    }
}

/**
 * This is the inverse of toSignalUiModel, turning the UI signal type back into the model type.
 * Each value maps to the same-named counterpart.
 */
internal fun SignalTypeUiModel.toSignalTypeModel(): SignalType {
    return when (this) {
        SignalTypeUiModel.SignalResponse -> SignalType.SignalResponse
        SignalTypeUiModel.SignalGatedResponse -> SignalType.SignalGatedResponse
    }
}

/**
 * Forward and Backward map directly. The exhaustive when makes any new direction value a compile
 * error until it is handled here.
 */
private fun getProgressControlDirection(direction: ProgressionDirectionModel): ProgressionDirectionUiModel {
    return when (direction) {
        ProgressionDirectionModel.Forward -> ProgressionDirectionUiModel.Forward
        ProgressionDirectionModel.Backward -> ProgressionDirectionUiModel.Backward
    }
}
