/*
 * Converts a text layout model into the UI model that TextComponent draws. toTextUiModel maps the
 * general properties and each style block for the dark-mode flag. It then builds a
 * RichTextUiModel, with link styling and link target, for rich text, and a BasicTextUiModel for
 * any other text. Each style block is converted state by state, and each state's string properties
 * are parsed into Compose colour, weight, alignment, italic and decoration values.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.layout.TextStylingPropertiesModel
import com.raltetia.core.model.layout.getUiThemeColor

/** A text's style in one state: sizes in sp, the font family by name (a partner or downloaded font). */
data class TextStylingUiModel(
    val textColor: Color?,
    val fontSize: Float?,
    val fontFamily: String?,
    val fontWeight: FontWeight?,
    val lineHeight: Float?,
    val textAlign: TextAlign?,
    val fontStyle: FontStyle?,
    val textTransform: String?,
    val letterSpacing: Float?,
    val textDecoration: TextDecoration?,
    val lineLimit: Int?,
)

/**
 * Gives a single property for reading a text model's per-breakpoint style blocks.
 */
interface TextUiModelContract {
    val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>
}

/** A text model as the UI draws it; `text` is the bound value (the counters of the offers are filled in when drawn). */
internal fun TextModel.toTextUiModel(isDarkModeEnabled: Boolean): UiModel {
    // Properties are optional: a model without them yields null rather than an empty list.
    val properties = properties?.map { transformBlockStateGeneralProperties(it, isDarkModeEnabled) }
    // One block per breakpoint, kept in the model's order, because TextComponent picks blocks by
    // breakpoint index.
    val styling = style.map { it.toTextStylingUiModel(isDarkModeEnabled) }
    // Only the Rich subtype carries link style and link behaviour; every other TextModel is drawn
    // as plain text.
    return when (this) {
        is TextModel.Rich -> RichTextUiModel(
            properties = properties,
            styling = styling,
            linkStyling = linkStyle.map { it.toTextStylingUiModel(isDarkModeEnabled) },
            linkTarget = linkBehavior.getLinkTarget(),
            text = transformBindingData(text),
        )
        else -> BasicTextUiModel(properties = properties, styling = styling, text = transformBindingData(text))
    }
}

/**
 * The default state always converts; each other state converts only when it is set, so an unset
 * pressed state stays null.
 */
private fun BasicStateBlockModel<TextStylingPropertiesModel>.toTextStylingUiModel(isDark: Boolean) =
    BasicStateBlockUiModel(
        default = default.toUi(isDark),
        pressed = pressed?.toUi(isDark),
        hovered = hovered?.toUi(isDark),
        focussed = focussed?.toUi(isDark),
        disabled = disabled?.toUi(isDark),
    )

/**
 * The colour is picked for the dark-mode flag and parsed with getColor. The weight must be an
 * integer string and is clamped into 1 to 1000, the range FontWeight accepts, so "700" gives W700,
 * "1200" gives 1000, and "bold" gives null. Alignment, italic and decoration keywords ignore case,
 * and any unknown keyword leaves the field null.
 */
private fun TextStylingPropertiesModel.toUi(isDark: Boolean) = TextStylingUiModel(
    textColor = textColor?.getUiThemeColor(isDark)?.getColor(),
    fontSize = fontSize,
    fontFamily = fontFamily,
    fontWeight = fontWeight?.toIntOrNull()?.let { FontWeight(it.coerceIn(1, 1000)) },
    lineHeight = lineHeight,
    textAlign = when (horizontalTextAlign?.lowercase()) {
        "start" -> TextAlign.Start
        "center" -> TextAlign.Center
        "end" -> TextAlign.End
        "justify" -> TextAlign.Justify
        else -> null
    },
    fontStyle = if (fontStyle.equals("italic", ignoreCase = true)) FontStyle.Italic else null,
    textTransform = textTransform,
    letterSpacing = letterSpacing,
    textDecoration = when (textDecoration?.lowercase()) {
        "underline" -> TextDecoration.Underline
        "strike-through", "strikethrough", "linethrough" -> TextDecoration.LineThrough
        else -> null
    },
    lineLimit = lineLimit,
)
