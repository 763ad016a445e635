/*
 * Draws bound text in two forms, plain and HTML with links, both through BasicText. Each form
 * resolves its text with display against componentState and picks the style and property blocks
 * for the breakpoint and pseudo state. It then applies the style's case transform and turns the
 * style into a Compose TextStyle, which may load a font family through
 * LocalFontFamilyStoreProvider with onEventSent passed along. Text beyond the style's line limit
 * ends in an ellipsis; without a limit, lines are unbounded.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BasicTextUiModel
import com.raltetia.core.uimodel.BindDataUiModel
import com.raltetia.core.uimodel.BindStateUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.RichTextUiModel
import com.raltetia.core.uimodel.TextStylingUiModel
import com.raltetia.core.uimodel.getStateBlockElement
import com.raltetia.core.utilities.CURRENT_POSITION_PLACEHOLDER
import com.raltetia.core.utilities.TOTAL_OFFERS_PLACEHOLDER

/** Plain text: the bound value, with the offer counters filled in, in the style of the state it is drawn in. */
@Composable
internal fun TextComponent(
    uiModel: BasicTextUiModel,
    breakpointIndex: Int,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An Undefined binding yields null, and the composable returns before drawing anything.
    val text = uiModel.text.display(componentState) ?: return
    // Clamping keeps the index inside the styling list, so a breakpoint beyond the last style uses
    // the last one.
    val index = uiModel.styling.clampIndex(breakpointIndex)
    val style = getStateBlockElement(pseudoState, index, uiModel.styling)
    // Properties may be null; clampIndex then runs on an empty list and gives 0, and a missing
    // block adds no modifier.
    val properties = getStateBlockElement(pseudoState, uiModel.properties.orEmpty().clampIndex(breakpointIndex), uiModel.properties)
    // The case transform runs before drawing, so an uppercase style shows "Offer 1 of 3" as "OFFER
    // 1 OF 3". With no style block, the raw text and the default TextStyle are used with no line
    // limit.
    BasicText(
        text = style?.transform(text) ?: text,
        modifier = modifier.then(properties?.modifier ?: Modifier),
        style = style.toTextStyle(onEventSent),
        maxLines = style?.lineLimit ?: Int.MAX_VALUE,
        overflow = TextOverflow.Ellipsis,
    )
}

/** Text with links (HTML anchors): a tapped link is handed on as a URL selection with the model's link target. */
@Composable
internal fun TextComponent(
    uiModel: RichTextUiModel,
    breakpointIndex: Int,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    val text = uiModel.text.display(componentState) ?: return
    // Text style and link style are picked separately for the same breakpoint and pseudo state,
    // since their lists may differ in length.
    val style = getStateBlockElement(pseudoState, uiModel.styling.clampIndex(breakpointIndex), uiModel.styling)
    val linkStyle = getStateBlockElement(pseudoState, uiModel.linkStyling.clampIndex(breakpointIndex), uiModel.linkStyling)
    val properties = getStateBlockElement(pseudoState, uiModel.properties.orEmpty().clampIndex(breakpointIndex), uiModel.properties)
    // fromHtml turns anchors into LinkAnnotation.Url ranges styled with the link style as a
    // SpanStyle. The listener acts only on Url links and sends each tapped URL with the model's
    // link target.
    val annotated = AnnotatedString.fromHtml(
        htmlString = style?.transform(text) ?: text,
        linkStyles = TextLinkStyles(linkStyle.toTextStyle(onEventSent).toSpanStyle()),
        linkInteractionListener = { link ->
            (link as? LinkAnnotation.Url)?.url?.let { onEventSent(BaseContract.Event.UrlSelection(it, uiModel.linkTarget)) }
        },
    )
    // The line limit and ellipsis come from the text style, not the link style.
    BasicText(
        text = annotated,
        modifier = modifier.then(properties?.modifier ?: Modifier),
        style = style.toTextStyle(onEventSent),
        maxLines = style?.lineLimit ?: Int.MAX_VALUE,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Clamps an index into 0 to size-1. On an empty list the upper bound is -1, and the lower bound
 * then lifts it to 0. For example, with size 3, index 5 gives 2 and index -1 gives 0.
 */
internal fun <T> List<T>.clampIndex(index: Int) = index.coerceAtMost(size - 1).coerceAtLeast(0)

/** The text shown for a bound value; null (nothing drawn) when the offer held no value for it. */
internal fun BindDataUiModel.display(componentState: ComponentState): String? =
    when (this) {
        is BindDataUiModel.Value -> text
            .replace(CURRENT_POSITION_PLACEHOLDER, (componentState.currentOffer + 1).toString())
            .replace(TOTAL_OFFERS_PLACEHOLDER, componentState.totalOffer.toString())
        is BindDataUiModel.State -> when (state) {
            // Offers count from 0, so the shown position adds one: currentOffer 0 shows "1". The
            // current-position placeholder in a Value is filled the same way, while the total
            // placeholder shows totalOffer unchanged.
            BindStateUiModel.OFFER_POSITION -> (componentState.currentOffer + 1).toString()
        }
        // Both text forms read null as "draw nothing".
        BindDataUiModel.Undefined -> null
    }

/**
 * Maps the textTransform keyword, case ignored, to a change of case; a null or unknown keyword
 * leaves the text as it is. capitalize splits on single spaces only, so "hello world" becomes
 * "Hello World", and other letters keep their case.
 */
private fun TextStylingUiModel.transform(text: String) =
    when (textTransform?.lowercase()) {
        "uppercase" -> text.uppercase()
        "lowercase" -> text.lowercase()
        "capitalize" -> text.split(" ").joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
        else -> text
    }

/**
 * Composable because it reads the font store and the context from composition locals.
 */
@Composable
private fun TextStylingUiModel?.toTextStyle(onEventSent: (BaseContract.Event) -> Unit): TextStyle {
    // No style block means the default TextStyle.
    if (this == null) return TextStyle.Default
    // The store receives the font name, the context and onEventSent; a null name leaves the family
    // unset.
    val fontFamily = fontFamily?.let {
        LocalFontFamilyStoreProvider.current.getFontFamilyOrTriggerEvent(it, LocalContext.current, onEventSent)
    }
    // Each missing size falls back to the default TextStyle's value, and given sizes are read as
    // sp, so fontSize 14 becomes 14.sp. A missing colour is Color.Unspecified.
    return TextStyle(
        color = textColor ?: Color.Unspecified,
        fontSize = fontSize?.sp ?: TextStyle.Default.fontSize,
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        lineHeight = lineHeight?.sp ?: TextStyle.Default.lineHeight,
        textAlign = textAlign ?: TextStyle.Default.textAlign,
        fontStyle = fontStyle,
        letterSpacing = letterSpacing?.sp ?: TextStyle.Default.letterSpacing,
        textDecoration = textDecoration,
    )
}
