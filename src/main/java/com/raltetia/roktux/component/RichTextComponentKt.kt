/*
 * Converts an HTML string into a Compose AnnotatedString. HtmlCompat parses the markup into
 * Android spans, and each span is mapped by an extension function to an equivalent SpanStyle or,
 * for URLs, to a clickable link annotation. The plain text is appended last. The body transform is
 * applied to the whole text and the link transform to each non-bullet tagged range, and span
 * offsets from the parsed text are reused as annotation ranges.
 */
package com.raltetia.roktux.component

import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.raltetia.modelmapper.uimodel.TextUiTransform
import java.util.Locale

@Composable
internal fun asHTML(
    rawText: String,
    fontSize: TextUnit,
    linkStyle: SpanStyle,
    textTransform: TextUiTransform?,
    linkTransform: TextUiTransform?,
    onUrlClick: (String) -> Unit,
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // Compact mode separates block elements with single newlines. getSpans over Any collects every
    // span, in whatever order the Spanned returns them.
    val spanned = HtmlCompat.fromHtml(rawText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    val htmlTags = spanned.getSpans(0, spanned.length, Any::class.java)
    var htmlText = spanned.toString().applyLengthPreservingTransform(textTransform)

    // Bullet spans are skipped entirely: their ranges get no link transform and no style. Every
    // other span, link or not, has its range rewritten with linkTransform at the same start and
    // end offsets.
    htmlTags.filter { it !is BulletSpan }.forEach { tag ->
        val tagStart = spanned.getSpanStart(tag)
        val tagEnd = spanned.getSpanEnd(tag)
        htmlText = htmlText.replaceRange(
            startIndex = tagStart,
            endIndex = tagEnd,
            replacement = htmlText.substring(
                startIndex = tagStart,
                endIndex = tagEnd,
            ).applyLengthPreservingTransform(linkTransform),
        )
        val style = when (tag) {
            is RelativeSizeSpan -> tag.toRelativeSizeStyle(fontSize)
            is StyleSpan -> tag.toFontStyle()
            is UnderlineSpan -> tag.toUnderlineStyle()
            is BackgroundColorSpan -> tag.toBackgroundStyle()
            is ForegroundColorSpan -> tag.toForegroundStyle()
            is StrikethroughSpan -> tag.toStrikethroughStyle()
            is SuperscriptSpan -> tag.toSuperscriptStyle()
            is SubscriptSpan -> tag.toSubscriptStyle()
            is URLSpan -> {
                // The listener hands the original href to onUrlClick, and the link text also
                // receives linkStyle through the addStyle call below.
                builder.addLink(
                    url = LinkAnnotation.Url(
                        url = tag.url,
                        linkInteractionListener = object : LinkInteractionListener {
                            override fun onClick(link: LinkAnnotation) {
                                onUrlClick(tag.url)
                            }
                        },
                    ),
                    start = tagStart,
                    end = tagEnd,
                )
                linkStyle
            }

            else -> null
        }
        // Spans that map to no style (null) add nothing. Ranges are recorded before the text is
        // appended and refer to offsets in the parsed text.
        style?.run { builder.addStyle(style = this, start = tagStart, end = tagEnd) }
    }

    builder.append(htmlText)
    return builder.toAnnotatedString()
}

// Keeps span offsets valid: a word whose transformed form changes length is left as it is.
private fun String.applyLengthPreservingTransform(textTransform: TextUiTransform?): String {
    val transformed = applyTextTransform(textTransform)
    if (transformed.length == length) {
        return transformed
    }
    return split(" ").joinToString(separator = " ") { word ->
        val transformedWord = word.applyTextTransform(textTransform)
        if (transformedWord.length == word.length) transformedWord else word
    }
}

fun String.applyTextTransform(textTransform: TextUiTransform?): String {
    if (textTransform == null) {
        return this
    }

    return when (textTransform) {
        // Splitting on single spaces keeps runs of spaces as empty words, so "a  b" rejoins as "A
        // B". Words joined by hyphens or newlines capitalise only the first piece, so "a\nb"
        // becomes "A\nb".
        TextUiTransform.Capitalize -> split(" ").joinToString(
            separator = " ",
            transform = CapitalizeFirstLetter.capitalizer,
        )

        // Lower and upper case use Locale.ROOT, unlike Capitalize, which follows the device's
        // default locale.
        TextUiTransform.Lowercase -> lowercase(Locale.ROOT)
        TextUiTransform.Uppercase -> uppercase(Locale.ROOT)
        TextUiTransform.None -> this
    }
}

fun BackgroundColorSpan.toBackgroundStyle(): SpanStyle =
    SpanStyle(background = Color(backgroundColor))

fun ForegroundColorSpan.toForegroundStyle(): SpanStyle =
    SpanStyle(color = Color(foregroundColor))

fun StrikethroughSpan.toStrikethroughStyle(): SpanStyle =
    SpanStyle(textDecoration = TextDecoration.LineThrough)

fun StyleSpan.toFontStyle(): SpanStyle? = when (style) {
    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
    Typeface.BOLD_ITALIC -> SpanStyle(
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Italic,
    )

    // Normal and any other typeface style map to null, so asHTML adds no style for them.
    Typeface.NORMAL -> null
    else -> null
}

fun SubscriptSpan.toSubscriptStyle(): SpanStyle =
    SpanStyle(baselineShift = BaselineShift.Subscript)

fun SuperscriptSpan.toSuperscriptStyle(): SpanStyle =
    SpanStyle(baselineShift = BaselineShift.Superscript)

fun UnderlineSpan.toUnderlineStyle(): SpanStyle =
    SpanStyle(textDecoration = TextDecoration.Underline)

/**
 * Scales the base size: a 16sp font with a 1.5 size change gives 24sp.
 */
fun RelativeSizeSpan.toRelativeSizeStyle(initialFontSize: TextUnit): SpanStyle =
    SpanStyle(fontSize = (initialFontSize.value * sizeChange).sp)
