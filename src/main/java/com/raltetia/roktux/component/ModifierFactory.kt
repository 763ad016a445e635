/*
 * Turns a node's styles into Compose: its modifier (spacing, size, shadow, border, background
 * colour or image, rotation), its container properties (arrangement, alignment, weight, gap) and
 * its text style. A node's styles hold one state block per breakpoint (the last serves larger
 * ones); the pressed style applies while the node is pressed, and a conditional style while its
 * when predicates hold. Colours and images have a light and a dark value.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.ArrangementUiModel
import com.raltetia.modelmapper.uimodel.ConditionalTransitionModifier
import com.raltetia.modelmapper.uimodel.ConditionalTransitionTextStyling
import com.raltetia.modelmapper.uimodel.ContainerProperties
import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.TextStylingUiProperties
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.modelmapper.uimodel.ThemeColorUiModel
import com.raltetia.modelmapper.uimodel.WidthUiModel
import com.raltetia.roktux.di.layout.LocalFontFamilyProvider
import com.raltetia.roktux.di.layout.LocalLayoutComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/** How a container places its children and how a node places itself (biases -1 start to 1 end). */
@Immutable
data class ContainerUiProperties(
    val alignmentBias: Float,
    val arrangementBias: Float,
    val horizontalArrangement: Arrangement.Horizontal,
    val verticalArrangement: Arrangement.Vertical,
    val weight: Float?,
    val selfAlignmentBias: Float?,
    val gap: Dp?,
)

/** A text's style, its transform and how many lines it may take. */
@Immutable
data class TextStyleState(
    val value: String,
    val textStyle: TextStyle,
    val textTransform: TextUiTransform?,
    val lineLimit: Int,
)

/**
 * The factory keeps no state apart from two constant empty blocks. Everything it returns comes
 * from its arguments and from the composition locals it reads, which are the font family map and
 * the layout component's image loader.
 */
@Suppress("TooManyFunctions")
class ModifierFactory {

    /** isEnabled: the pressed style applies. */
    fun createContainerUiProperties(
        containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        mappingIndex: Int,
        isEnabled: Boolean,
        baseContainerProperties: ImmutableList<StateBlock<ContainerProperties>>? = null,
    ): ContainerUiProperties {
        // Both lists are resolved for the same breakpoint and pressed flag. Each field then falls
        // back from the node's own block to the base block, and finally to a fixed default.
        val own = containerProperties.at(mappingIndex, isEnabled)
        val base = baseContainerProperties.at(mappingIndex, isEnabled)
        // When neither block sets them, alignment and arrangement both default to Start.
        val alignment = own?.alignment ?: base?.alignment ?: AlignmentUiModel.Start
        val arrangement = own?.arrangement ?: base?.arrangement ?: ArrangementUiModel.Start
        // The gap stays null when neither block sets it. The arrangements below then use 0.dp, but
        // the returned gap field keeps null instead of zero.
        val gap = (own?.defaultTotalItemsGap ?: base?.defaultTotalItemsGap)?.dp
        // Both arrangements come from the same arrangement value. The horizontal one is for
        // row-like containers and the vertical one for column-like ones.
        return ContainerUiProperties(
            alignmentBias = alignment.bias,
            arrangementBias = arrangement.bias,
            horizontalArrangement = Arrangement.spacedBy(
                gap ?: 0.dp,
                when (arrangement) {
                    // spacedBy puts the gap between children and uses this alignment to place the
                    // leftover space. For example, a gap of 8 with End packs the children at the
                    // end, 8dp apart.
                    ArrangementUiModel.Center -> Alignment.CenterHorizontally
                    ArrangementUiModel.End -> Alignment.End
                    ArrangementUiModel.Start -> Alignment.Start
                },
            ),
            verticalArrangement = Arrangement.spacedBy(
                gap ?: 0.dp,
                when (arrangement) {
                    // End maps to Bottom here, just as it maps to End in the horizontal case.
                    ArrangementUiModel.Center -> Alignment.CenterVertically
                    ArrangementUiModel.End -> Alignment.Bottom
                    ArrangementUiModel.Start -> Alignment.Top
                },
            ),
            weight = own?.defaultWeight ?: base?.defaultWeight,
            selfAlignmentBias = (own?.selfAlignmentVertical ?: base?.selfAlignmentVertical)?.bias,
            gap = gap,
        )
    }

    /**
     * The extension has the same JVM signature as the member above, because the receiver becomes
     * its first parameter. The JvmName keeps the two from clashing.
     */
    @JvmName("createContainerUiPropertiesOf")
    fun ImmutableList<StateBlock<ContainerProperties>>?.createContainerUiProperties(
        mappingIndex: Int,
        isEnabled: Boolean,
        baseContainerProperties: ImmutableList<StateBlock<ContainerProperties>>? = null,
    ): ContainerUiProperties = createContainerUiProperties(this, mappingIndex, isEnabled, baseContainerProperties)

    /** isSelected: the pressed style applies; isEnabled: the dark colours apply. */
    @Suppress("LongParameterList")
    @Composable
    fun createModifier(
        ownModifiers: ImmutableList<StateBlock<ModifierProperties>>?,
        conditionalTransitionModifiers: ConditionalTransitionModifier?,
        position: Int,
        isSelected: Boolean,
        isEnabled: Boolean,
        offerState: OfferUiState,
        baseModifiers: ImmutableList<StateBlock<ModifierProperties>>? = null,
    ): Modifier {
        // While its predicates hold, the conditional modifier wins. The predicates take position
        // as the breakpoint index and isEnabled as dark mode.
        val conditional = conditionalTransitionModifiers
            ?.takeIf { evaluateWhenPredicates(it.predicates, position, isEnabled, offerState) }?.modifier
        // Whole blocks are chosen here, not single fields: conditional first, then own, then base.
        // Unlike container properties, own and base are never merged field by field.
        val properties = conditional ?: ownModifiers.at(position, isSelected) ?: baseModifiers.at(position, isSelected)
        // With no block at all, the node gets an empty Modifier and so no styling.
        return properties?.toModifier(isEnabled) ?: Modifier
    }

    /**
     * Same JVM signature clash as the container extension above, avoided the same way.
     */
    @JvmName("createModifierOf")
    @Suppress("LongParameterList")
    @Composable
    fun ImmutableList<StateBlock<ModifierProperties>>?.createModifier(
        conditionalTransitionModifiers: ConditionalTransitionModifier?,
        position: Int,
        isSelected: Boolean,
        isEnabled: Boolean,
        offerState: OfferUiState,
        baseModifiers: ImmutableList<StateBlock<ModifierProperties>>? = null,
    ): Modifier = createModifier(this, conditionalTransitionModifiers, position, isSelected, isEnabled, offerState, baseModifiers)

    /** The background colour (isFocused: dark) of the node at this breakpoint, if it has one. */
    fun createBackground(
        ownModifier: ImmutableList<StateBlock<ModifierProperties>>?,
        mappingIndex: Int,
        isEnabled: Boolean,
        isFocused: Boolean,
    ): Color? = ownModifier.at(mappingIndex, isEnabled)?.backgroundColor?.toColor(isFocused)

    /**
     * A null radius gives square corners. This shape is shared by the shadow, background colour,
     * image clip and border.
     */
    fun createBackgroundShape(properties: ModifierProperties): Shape = RoundedCornerShape(properties.borderRadius ?: 0.dp)

    /**
     * The style of a text: its own style, falling back field by field to innerStyleBlocks (the
     * style it sits in), or the conditional style while its predicates hold. Without textWrap the
     * text keeps to one line.
     */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    @Composable
    fun createTextStyle(
        textLabel: String,
        styleBlocks: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        position: Int,
        isSelected: Boolean,
        isEnabled: Boolean,
        offerState: OfferUiState,
        conditionalTextStyleBlocks: ConditionalTransitionTextStyling? = null,
        innerStyleBlocks: ImmutableList<StateBlock<TextStylingUiProperties>>? = null,
        textWrap: Boolean = false,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ): TextStyleState {
        // When the conditional style's predicates hold, it replaces the node's own block.
        // isEnabled serves as dark mode for both the predicates and the colours.
        val own = conditionalTextStyleBlocks
            ?.takeIf { evaluateWhenPredicates(it.predicates, position, isEnabled, offerState) }?.textStyles
            ?: styleBlocks.at(position, isSelected)
        // The surrounding style is resolved at the same breakpoint and pressed state as the node's
        // own style.
        val inner = innerStyleBlocks.at(position, isSelected)
        // Font family names are looked up in this map. A name that is missing from it gives a null
        // family, so the default font is used.
        val families = LocalFontFamilyProvider.current
        // Fields are picked one at a time, the own block before the inner one. For example, if own
        // sets only fontSize 14 and inner sets a colour and fontSize 12, the text gets size 14 and
        // the inner colour.
        fun <T> pick(field: (TextStylingUiProperties) -> T?): T? = own?.let(field) ?: inner?.let(field)
        // String options must match exactly, including case. Any other value leaves that attribute
        // null or Unspecified. Only "Italic" changes the font style.
        val style = TextStyle(
            color = pick { it.textColor }?.toColor(isEnabled) ?: Color.Unspecified,
            fontSize = pick { it.fontSize }?.sp ?: TextUnit.Unspecified,
            fontWeight = pick { it.fontWeight }?.let { FontWeight(it) },
            fontStyle = if (pick { it.fontStyle } == "Italic") FontStyle.Italic else null,
            fontFamily = pick { it.fontFamily }?.let { families[it] },
            letterSpacing = pick { it.letterSpacing }?.sp ?: TextUnit.Unspecified,
            baselineShift = when (pick { it.baselineTextAlign }) {
                "Super" -> BaselineShift.Superscript
                "Sub" -> BaselineShift.Subscript
                else -> null
            },
            textDecoration = when (pick { it.textDecoration }) {
                "Underline" -> TextDecoration.Underline
                "StrikeThrough" -> TextDecoration.LineThrough
                else -> null
            },
            textAlign = when (pick { it.horizontalTextAlign }) {
                "start" -> TextAlign.Start
                "center" -> TextAlign.Center
                "end" -> TextAlign.End
                "justify" -> TextAlign.Justify
                else -> TextAlign.Unspecified
            },
            lineHeight = pick { it.lineHeight }?.sp ?: TextUnit.Unspecified,
        )
        // Without textWrap the limit is 1 line whatever lineLimit says. With textWrap a missing
        // lineLimit means no limit.
        return TextStyleState(
            value = textLabel,
            textStyle = style,
            textTransform = pick { it.textTransform },
            lineLimit = if (textWrap) pick { it.lineLimit } ?: Int.MAX_VALUE else 1,
        )
    }

    /**
     * Compose applies modifiers in order, so this order matters. Margin and offset sit outside the
     * size, the shadow, background, image and border fill the sized box, and padding ends up
     * inside the border.
     */
    @Composable
    private fun ModifierProperties.toModifier(isDark: Boolean): Modifier {
        val shape = createBackgroundShape(this)
        var modifier: Modifier = Modifier
        // Margin comes first, as outer padding, so the background and border do not cover it.
        margin?.let { modifier = modifier.padding(it) }
        offset?.let { modifier = modifier.offset(it.x, it.y) }
        // Rotation is applied before the size and drawing modifiers, so it turns the whole drawn
        // box, border and background included.
        rotateZ?.let { modifier = modifier.graphicsLayer { rotationZ = it } }
        // Percentage passes its value to fillMaxWidth as the fraction of the incoming maximum
        // width.
        modifier = when (val width = widthUiModel) {
            is WidthUiModel.Fixed -> modifier.width(width.value.dp)
            is WidthUiModel.Percentage -> modifier.fillMaxWidth(width.value)
            WidthUiModel.MatchParent -> modifier.fillMaxWidth()
            // WrapContent lets the node take its content's width even when the parent offers a
            // larger minimum.
            WidthUiModel.WrapContent -> modifier.wrapContentWidth()
            null -> modifier
        }
        modifier = when (val height = heightUiModel) {
            is HeightUiModel.Fixed -> modifier.height(height.value.dp)
            is HeightUiModel.Percentage -> modifier.fillMaxHeight(height.value)
            HeightUiModel.MatchParent -> modifier.fillMaxHeight()
            HeightUiModel.WrapContent -> modifier.wrapContentHeight()
            null -> modifier
        }
        // sizeIn is added only if some bound is set. Any bound left as Dp.Unspecified leaves that
        // side open.
        if (minWidth != null || minHeight != null || maxWidth != null || maxHeight != null) {
            modifier = modifier.sizeIn(
                minWidth ?: Dp.Unspecified,
                minHeight ?: Dp.Unspecified,
                maxWidth ?: Dp.Unspecified,
                maxHeight ?: Dp.Unspecified,
            )
        }
        // A shadow is drawn only when its colour parses. The blur radius is used as the elevation,
        // and 0dp if unset. The same colour is used for the ambient and spot shadows.
        shadowColor?.toColor(isDark)?.let { color ->
            modifier = modifier.shadow(shadowBlurRadius ?: 0.dp, shape, ambientColor = color, spotColor = color)
        }
        backgroundColor?.toColor(isDark)?.let { modifier = modifier.background(it, shape) }
        // In dark mode the dark image is used, falling back to the light one; light mode never
        // uses the dark image. Clipping to the shape crops the image's corners. With
        // sizeToIntrinsics false, the image never changes the node's size.
        backgroundImage?.let { image ->
            val url = (if (isDark) image.url.dark ?: image.url.light else image.url.light)
            // The image loader is taken from the layout component on the composition, so all
            // images share the loader the host set up.
            val imageLoader = LocalLayoutComponent.current.get(ImageLoader::class.java)
            val painter = rememberAsyncImagePainter(model = url, imageLoader = imageLoader)
            modifier = modifier.clip(shape).paint(
                painter,
                sizeToIntrinsics = false,
                alignment = image.position,
                contentScale = image.scaleType,
            )
        }
        // A border is drawn only when its colour parses, widths are present and at least one width
        // is above 0.
        val borderColor = borderColor?.toColor(isDark)
        val widths = borderWidth
        if (borderColor != null && widths != null && widths.any { it > 0f }) {
            // Uniform widths with a Solid style use the standard border. Anything else uses the
            // per-side modifier. For example, [1,1,1,1] Solid gives border(1.dp), and [0,0,2,0]
            // takes the other path.
            modifier = if (widths.distinct().size == 1 && borderStyle == com.raltetia.modelmapper.uimodel.BorderStyleUiModel.Solid) {
                modifier.border(widths[0].dp, borderColor, shape)
            } else {
                MultiDimensionalBorderModifier(widths, borderStyle, borderRadius ?: 0.dp, borderColor)(modifier)
            }
        }
        // Padding comes last, so the content is inset inside the background and border.
        padding?.let { modifier = modifier.padding(it) }
        return modifier
    }

    /**
     * Dark mode falls back to the light value, but light mode never uses the dark one. A value
     * that does not parse gives null, which callers treat as no colour.
     */
    private fun ThemeColorUiModel.toColor(isDark: Boolean): Color? =
        (if (isDark) dark ?: light else light)?.let { parseColor(it) }

    /** "#RRGGBB" or "#RRGGBBAA" (the schema's form, alpha last). */
    private fun parseColor(value: String): Color? {
        // The leading # is optional.
        val hex = value.removePrefix("#")
        val argb = when (hex.length) {
            // Six digits are fully opaque. For example, "#336699" becomes 0xFF336699.
            6 -> hex.toLongOrNull(16)?.or(0xFF000000)
            // Eight digits move the trailing alpha byte to the top. For example, "#33669980": the
            // low byte 0x80 shifted left by 24 gives 0x80000000, the value shifted right by 8
            // gives 0x00336699, and together they make 0x80336699.
            8 -> hex.toLongOrNull(16)?.let { (it and 0xFF shl 24) or (it ushr 8) }
            else -> null
        } ?: return null
        // toInt keeps the low 32 bits, which Color reads as ARGB.
        return Color(argb.toInt())
    }

    /**
     * An index past the end uses the last block, so larger breakpoints reuse the final state
     * block. For example, with 2 blocks, index 3 gives the second. A null or empty list gives
     * null.
     */
    private fun <T> ImmutableList<StateBlock<T>>?.at(index: Int, pressed: Boolean): T? {
        val block = this?.getOrNull(index) ?: this?.lastOrNull() ?: return null
        // A pressed block that is missing, or equal to a default-constructed one, counts as
        // absent, and the default block is used instead. Comparison is by equals, checked against
        // both empty kinds because T is generic.
        return if (pressed) block.pressed?.takeIf { it != EMPTY_MODIFIER && it != EMPTY_CONTAINER } ?: block.default else block.default
    }

    /**
     * Default-constructed blocks, built once and compared against pressed blocks.
     */
    private companion object {
        val EMPTY_MODIFIER = ModifierProperties()
        val EMPTY_CONTAINER = ContainerProperties()
    }
}
