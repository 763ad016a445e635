/*
 * Turns a list of per-breakpoint bottom sheet style blocks into a domain BottomSheetWrapper. The
 * container and background settings for each interaction state go through transformContainerModel
 * to get layout values. Backgrounds also go through toBackgroundStateModel to get the background
 * states. Only some layout results are kept in the wrapper.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BottomSheetWrapper
import com.raltetia.core.model.layout.LayoutContainerModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BottomSheetWrapperStyles

internal fun toBottomSheetWrapperModel(
    properties: List<BasicStateStylingBlock<BottomSheetWrapperStyles>>
): BottomSheetWrapper {
    // Each entry becomes one breakpoint. The default state is always read, while pressed, hovered,
    // focussed and disabled yield null when absent. breakpointLength equals the list size, so an
    // empty input gives 0.
    val layoutContainerModel: LayoutContainerModel = transformContainerModel(
        breakpointLength = properties.size,
        containers = properties.map { styles ->
            BasicStateStylingBlock(
                styles.default.container,
                styles.pressed?.container,
                styles.hovered?.container,
                styles.focussed?.container,
                styles.disabled?.container
            )
        },
        backgrounds = properties.map { styles ->
            BasicStateStylingBlock(
                styles.default.background,
                styles.pressed?.background,
                styles.hovered?.background,
                styles.focussed?.background,
                styles.disabled?.background
            )
        }
    )
    // Uses the same per-state background extraction as above. The wrapper's background comes from
    // this conversion, not from the container model.
    val backgroundStateModel = properties.map { styles ->
        BasicStateStylingBlock(
            styles.default.background,
            styles.pressed?.background,
            styles.hovered?.background,
            styles.focussed?.background,
            styles.disabled?.background
        )
    }.toBackgroundStateModel()
    // Only alignments, arrangements, shadows and overflow are taken from layoutContainerModel; its
    // other results are dropped.
    return BottomSheetWrapper(
        backgroundStateModel,
        layoutContainerModel.alignments,
        layoutContainerModel.arrangements,
        layoutContainerModel.shadows,
        layoutContainerModel.overflow
    )
}
