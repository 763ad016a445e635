/*
 * Picks the composable that draws a UiModel by checking its concrete type, and passes the
 * breakpoint index, component state, pseudo state, window size and event callback down to it.
 * Container models (column, row, box, when) get the caller's distributionContent, or an empty
 * lambda when none was given, so nested distribution models draw nothing without a host.
 * One-by-one, carousel and grouped models are drawn only through distributionContent. Loading
 * models and any type not listed draw nothing. Events from every child flow back up through
 * onEventSent.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BasicTextUiModel
import com.raltetia.core.uimodel.BoxUiModel
import com.raltetia.core.uimodel.CarouselUiModel
import com.raltetia.core.uimodel.CloseButtonUiModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.ImageUiModel
import com.raltetia.core.uimodel.LoadingUiModel
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.ProgressControlUiModel
import com.raltetia.core.uimodel.ProgressIndicatorUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.ResponseButtonUiModel
import com.raltetia.core.uimodel.RichTextUiModel
import com.raltetia.core.uimodel.RowUiModel
import com.raltetia.core.uimodel.StaticLinkUiModel
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.uimodel.WhenUiModel

/**
 * Draws one model and is also called for nested children. A windowSize of zero by zero and a fresh
 * PseudoState are the defaults when the caller has no measured window or interaction state.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod")
internal fun Component(
    uiModel: UiModel,
    breakpointIndex: Int,
    componentState: ComponentState,
    modifier: Modifier = Modifier,
    windowSize: DpSize = DpSize(0.dp, 0.dp),
    pseudoState: PseudoState = PseudoState(),
    distributionContent: (@Composable (DistributionUiModel, Modifier) -> Unit)? = null,
    onEventSent: (event: BaseContract.Event) -> Unit
) {
    // The first matching branch wins. When distributionContent is null, the one-by-one, carousel
    // and grouped branch draws nothing, because the safe call skips the invoke.
    when (uiModel) {
        is ColumnUiModel -> ColumnComponent(uiModel, windowSize, breakpointIndex, componentState, pseudoState, onEventSent, distributionContent ?: { _, _ -> }, modifier)
        is RowUiModel -> RowComponent(uiModel, windowSize, breakpointIndex, componentState, pseudoState, onEventSent, distributionContent ?: { _, _ -> }, modifier)
        is RichTextUiModel -> TextComponent(
            uiModel,
            breakpointIndex,
            componentState,
            pseudoState,
            onEventSent,
            modifier,
        )
        is BasicTextUiModel -> TextComponent(
            uiModel,
            breakpointIndex,
            componentState,
            pseudoState,
            onEventSent,
            modifier,
        )
        is ResponseButtonUiModel -> {
            // Only a responseOption whose isPositive is true gives "positive_button". A null
            // responseOption, or an isPositive of false or null, gives "negative_button".
            val testTagPrefix = when {
                uiModel.responseOption?.isPositive == true -> "positive_button"
                else -> "negative_button"
            }
            // The tag is chained onto the caller's modifier, so any size or padding set by the
            // parent still applies.
            ResponseButtonComponent(
                uiModel,
                windowSize,
                breakpointIndex,
                componentState,
                onEventSent,
                modifier.testTag(testTagPrefix)
            )
        }
        is CloseButtonUiModel -> CloseButtonComponent(uiModel, windowSize, breakpointIndex, componentState, onEventSent, modifier)
        is ProgressControlUiModel -> ProgressControlButtonComponent(uiModel, windowSize, breakpointIndex, componentState, modifier, onEventSent)
        is StaticLinkUiModel -> StaticLinkComponent(uiModel, windowSize, breakpointIndex, componentState, onEventSent, modifier)
        is LoadingUiModel -> Unit
        is ProgressIndicatorUiModel -> ProgressIndicatorComponent(uiModel, componentState, onEventSent, breakpointIndex, modifier)
        is ImageUiModel -> ImageComponent(uiModel, breakpointIndex, pseudoState, modifier)
        is BoxUiModel -> BoxComponent(modifier, uiModel, breakpointIndex, componentState, onEventSent, distributionContent ?: { _, _ -> })
        is WhenUiModel -> WhenComponent(uiModel, breakpointIndex, windowSize, componentState, pseudoState, onEventSent, distributionContent ?: { _, _ -> })
        is OneByOneUiModel, is CarouselUiModel, is GroupedUiModel -> distributionContent?.invoke(uiModel as DistributionUiModel, modifier)
        else -> Unit
    }
}
