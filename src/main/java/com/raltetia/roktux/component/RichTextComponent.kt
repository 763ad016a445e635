/*
 * Renders a rich-text layout node as one Compose Text. The model's value is first resolved against
 * the offer state. The modifier factory then builds two text styles, one for body text and one for
 * links. asHTML turns the styled HTML into an annotated string, and link taps are sent back out as
 * layout events through UrlClickHandler. Layout modifiers from the factory are applied before the
 * caller's modifier.
 */
package com.raltetia.roktux.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.getValue
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Holds no state apart from the injected factory, which supplies both text styles and the layout
 * modifier.
 */
internal class RichTextComponent constructor(
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.RichTextUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RichTextUiModel,
        modifier: Modifier,
        isSelected: Boolean,
        offerState: OfferUiState,
        isEnabled: Boolean,
        position: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // If the value cannot be resolved for this offer, the function returns before building any
        // style, so nothing is drawn.
        val resolvedText = with(model.value) {
            getValue(offerState, offerState.viewableItems)
        } ?: return

        val style = modifierFactory.createTextStyle(
            textLabel = resolvedText,
            styleBlocks = model.textStyles,
            position = position,
            isSelected = isSelected,
            isEnabled = isEnabled,
            offerState = offerState,
            conditionalTextStyleBlocks = model.conditionalTransitionTextStyling,
            textWrap = true,
            onEventSent = onEventSent,
        )

        // Link styling starts from linkStyles and receives the body textStyles as inner blocks.
        // Only its colour, font, spacing, baseline and decoration fields are copied into the link
        // span below, and its transform is applied to tagged ranges.
        val clickableTextStyle = modifierFactory.createTextStyle(
            textLabel = resolvedText,
            styleBlocks = model.linkStyles,
            position = position,
            isSelected = isSelected,
            isEnabled = isEnabled,
            offerState = offerState,
            innerStyleBlocks = model.textStyles,
            textWrap = true,
            onEventSent = onEventSent,
        )

        // An empty resolved string draws no Text, though both styles have already been computed.
        if (resolvedText.isNotEmpty()) {
            Text(
                text = asHTML(
                    rawText = style.value,
                    fontSize = style.textStyle.fontSize,
                    linkStyle = SpanStyle(
                        color = clickableTextStyle.textStyle.color,
                        fontSize = clickableTextStyle.textStyle.fontSize,
                        fontWeight = clickableTextStyle.textStyle.fontWeight,
                        fontStyle = clickableTextStyle.textStyle.fontStyle,
                        fontFamily = clickableTextStyle.textStyle.fontFamily,
                        letterSpacing = clickableTextStyle.textStyle.letterSpacing,
                        baselineShift = clickableTextStyle.textStyle.baselineShift,
                        textDecoration = clickableTextStyle.textStyle.textDecoration,
                    ),
                    textTransform = style.textTransform,
                    linkTransform = clickableTextStyle.textTransform,
                    onUrlClick = remember(onEventSent, model) {
                        // Remembered on the callback and the model, so the same handler instance
                        // survives recompositions until either of them changes.
                        UrlClickHandler(onEventSent, model)
                    },
                ),
                modifier = modifierFactory.createModifier(
                    ownModifiers = model.ownModifiers,
                    conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                    position = position,
                    isSelected = isSelected,
                    isEnabled = isEnabled,
                    offerState = offerState,
                ).then(modifier),
                overflow = TextOverflow.Ellipsis,
                maxLines = style.lineLimit,
                style = style.textStyle,
            )
        }
    }
}
