/*
 * Turns layout models into UI models and builds the Compose modifiers those models carry.
 * toUiModel sends each layout type to its own converter and passes the dark-mode flag down so
 * theme colors resolve per mode. The transformBlockState helpers run each pseudo-state block
 * (default, pressed, hovered, focussed, disabled) through transformGeneralProperties or
 * transformContainerProperties. The fixed order of chained modifiers in those two functions
 * decides where margin, size, shadow, background, border and padding land. getStateBlockElement
 * later picks one state from a breakpoint's block, and the overflow, dashed border, colored shadow
 * and visibility modifiers add clipping, scrolling, drawing and on-screen reporting.
 */
package com.raltetia.core.uimodel

import android.graphics.BlurMaskFilter
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BorderStyleModel
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ContainerOverflowModel
import com.raltetia.core.model.layout.ContainerShadowModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.GroupedModel
import com.raltetia.core.model.layout.Height
import com.raltetia.core.model.layout.HorizontalAlignSelf
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.LinkOpenTarget
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.ProgressIndicatorModel
import com.raltetia.core.model.layout.RowModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.layout.VerticalAlignSelf
import com.raltetia.core.model.layout.WhenModel
import com.raltetia.core.model.layout.Width
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.ui.LinkTarget
import kotlin.jvm.internal.Ref

/**
 * Base of every UI model. Because it is sealed, the when in getDistributionUiModel can list the
 * subtypes with no else branch. Adding a subtype stops that when from compiling until the new type
 * is placed in a branch.
 */
sealed class UiModel {
    /**
     * Read by getStateBlockElement with a breakpoint index; a null list or one too short for the
     * index makes that lookup return null instead of failing.
     */
    abstract val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?
}

/**
 * Chooses the converter by runtime type, and the when has no else, so every LayoutModel subtype
 * must appear here. A branch with several conditions gets no smart cast, so the button and text
 * variants share one branch each and are cast back to their parent type for its converter. The
 * dark-mode flag defaults to false.
 */
fun LayoutModel.toUiModel(isDarkModeEnabled: Boolean = false): UiModel {
    return when (this) {
        is ButtonModel.Response,
        is ButtonModel.Close,
        is ButtonModel.StaticLink,
        is ButtonModel.ProgressControl,
        -> (this as ButtonModel).toButtonUiModel(isDarkModeEnabled = isDarkModeEnabled)

        is ColumnModel -> this.toColumnUiModel(isDarkModeEnabled)
        is RowModel -> this.toRowUiModel(isDarkModeEnabled)
        is TextModel.Rich,
        is TextModel.Basic,
        -> (this as TextModel).toTextUiModel(isDarkModeEnabled)
        is ProgressIndicatorModel -> this.toProgressIndicatorUiModel(isDarkModeEnabled)
        is OverlayModel -> this.toOverlayUiModel(isDarkModeEnabled)
        is BottomSheetModel -> this.toBottomSheetUiModel(isDarkModeEnabled)
        is OneByOneModel -> this.toOneByOneUiModel(isDarkModeEnabled)
        is ImageModel -> this.toImageUiModel(isDarkModeEnabled)
        is WhenModel -> this.toWhenUiModel(isDarkModeEnabled)
        is CarouselModel -> this.toCarouselUiModel(isDarkModeEnabled)
        is GroupedModel -> this.toGroupedUiModel(isDarkModeEnabled)
    }
}

/**
 * Depth-first search for the first distribution model in the tree. Leaf types give null, and
 * containers try their children in list order, stopping at the first non-null result. Carousel,
 * one-by-one and grouped models return themselves, so nothing nested inside them is searched.
 * Example: Column[Text, Row[Carousel A], Carousel B] yields A, because the Row is visited before
 * B.
 */
fun UiModel.getDistributionUiModel(): DistributionUiModel? {
    return when (this) {
        is ResponseButtonUiModel,
        is CloseButtonUiModel,
        is StaticLinkUiModel,
        is ProgressIndicatorUiModel,
        is RichTextUiModel,
        is BasicTextUiModel,
        is IndicatorItemUiModel,
        is ProgressControlUiModel,
        is LoadingUiModel,
        is MarketingUiModel,
        is ImageUiModel,
        -> null
        is BoxUiModel -> {
            // UiModel declares no children, so each container branch reads them through its own
            // smart cast; an empty list gives null.
            children.firstNotNullOfOrNull { child ->
                child.getDistributionUiModel()
            }
        }
        is ColumnUiModel -> {
            children.firstNotNullOfOrNull { child ->
                child.getDistributionUiModel()
            }
        }
        is RowUiModel -> {
            children.firstNotNullOfOrNull { child ->
                child.getDistributionUiModel()
            }
        }
        is BottomSheetUiModel -> {
            children.firstNotNullOfOrNull { child ->
                child.getDistributionUiModel()
            }
        }
        is OverlayUiModel -> {
            children.firstNotNullOfOrNull { child ->
                child.getDistributionUiModel()
            }
        }
        is WhenUiModel -> {
            children.firstNotNullOfOrNull { child ->
                child.getDistributionUiModel()
            }
        }
        is CarouselUiModel,
        is OneByOneUiModel,
        is GroupedUiModel,
        -> this as DistributionUiModel
    }
}

/**
 * Parses strings such as #RRGGBB or #AARRGGBB with the platform parser, which throws
 * IllegalArgumentException on an unknown format. The RuntimeException catch turns that into
 * Color.Unspecified, so a bad theme value does not abort the conversion.
 */
internal fun String.getColor(): Color =
    try {
        Color(
            android.graphics.Color.parseColor(this),
        )
    } catch (e: RuntimeException) {
        Color.Unspecified
    }

/**
 * An absent self-alignment stays null rather than defaulting to some alignment.
 */
internal fun getVerticalSelfAlignment(alignSelf: VerticalAlignSelf?): Alignment.Vertical? =
    when (alignSelf) {
        VerticalAlignSelf.Top -> Alignment.Top
        VerticalAlignSelf.Center -> Alignment.CenterVertically
        VerticalAlignSelf.Bottom -> Alignment.Bottom
        null -> null
    }

/**
 * Horizontal counterpart of getVerticalSelfAlignment; null in gives null out.
 */
internal fun getHorizontalSelfAlignment(alignSelf: HorizontalAlignSelf?): Alignment.Horizontal? =
    when (alignSelf) {
        HorizontalAlignSelf.Start -> Alignment.Start
        HorizontalAlignSelf.Center -> Alignment.CenterHorizontally
        HorizontalAlignSelf.End -> Alignment.End
        null -> null
    }

/**
 * The default state is always converted. Weight and both self-alignments come from
 * childPropertiesModel and are null when it is missing. The default is built inline with the same
 * mapping that generalPropertiesUiModel applies to the other states.
 */
internal fun transformBlockStateGeneralProperties(
    properties: BasicStateBlockModel<GeneralPropertiesModel>,
    isDarkModeEnabled: Boolean,
): BasicStateBlockUiModel<GeneralPropertiesUiModel> {
    val default = GeneralPropertiesUiModel(
        weight = properties.default.childPropertiesModel?.weight,
        modifier = transformGeneralProperties(
            properties = properties.default,
            isDarkModeEnabled = isDarkModeEnabled,
        ),
        alignSelfVertical = getVerticalSelfAlignment(properties.default.childPropertiesModel?.verticalAlignSelf),
        alignSelfHorizontal = getHorizontalSelfAlignment(properties.default.childPropertiesModel?.horizontalAlignSelf),
    )
    // States without an override stay null, and getStateBlockElement then falls back to the
    // default for them.
    val pressed = properties.pressed?.let { generalPropertiesUiModel(it, isDarkModeEnabled) }
    val hovered = properties.hovered?.let { generalPropertiesUiModel(it, isDarkModeEnabled) }
    val focussed = properties.focussed?.let { generalPropertiesUiModel(it, isDarkModeEnabled) }
    val disabled = properties.disabled?.let { generalPropertiesUiModel(it, isDarkModeEnabled) }
    return BasicStateBlockUiModel(
        default = default,
        pressed = pressed,
        hovered = hovered,
        focussed = focussed,
        disabled = disabled,
    )
}

/**
 * Converts one optional state's properties into weight, modifier and self-alignments.
 */
private fun generalPropertiesUiModel(
    generalPropertiesUiModel: GeneralPropertiesModel,
    isDarkModeEnabled: Boolean,
) = GeneralPropertiesUiModel(
    weight = generalPropertiesUiModel.childPropertiesModel?.weight,
    modifier = transformGeneralProperties(
        properties = generalPropertiesUiModel,
        isDarkModeEnabled = isDarkModeEnabled,
    ),
    alignSelfVertical = getVerticalSelfAlignment(generalPropertiesUiModel.childPropertiesModel?.verticalAlignSelf),
    alignSelfHorizontal = getHorizontalSelfAlignment(generalPropertiesUiModel.childPropertiesModel?.horizontalAlignSelf),
)

/**
 * Chains modifiers in a fixed order, and that order sets the visual result. Margin is outer
 * padding applied before sizing, so a fixWidth of 100 with 8dp margins on both sides takes 116dp
 * in its parent. Background follows sizing, and padding comes after it, inside the background.
 * Each null part adds nothing, but the background modifier is always added.
 */
internal fun transformGeneralProperties(
    properties: GeneralPropertiesModel,
    isDarkModeEnabled: Boolean,
): Modifier {
    var modifier: Modifier = Modifier
    properties.spacing?.margin?.let {
        modifier = modifier.then(
            Modifier.padding(
                start = it.start.dp,
                top = it.top.dp,
                end = it.end.dp,
                bottom = it.bottom.dp,
            ),
        )
    }

    // Offset moves the element when it is placed without changing the space it takes in the
    // layout.
    properties.spacing?.offset?.let {
        modifier = modifier.then(Modifier.offset(x = it.x.dp, y = it.y.dp))
    }

    // Min and max bounds are separate modifiers. Each later size modifier is coerced into the
    // constraints left by the earlier ones, so the earlier entry wins when two conflict.
    properties.dimension.minWidth?.let {
        modifier = modifier.then(Modifier.widthIn(min = it.dp))
    }

    properties.dimension.minHeight?.let {
        modifier = modifier.then(Modifier.heightIn(min = it.dp))
    }

    properties.dimension.maxWidth?.let {
        modifier = modifier.then(Modifier.widthIn(max = it.dp))
    }

    properties.dimension.maxHeight?.let {
        modifier = modifier.then(Modifier.heightIn(max = it.dp))
    }

    // WrapContent lets the element take its own height, placed at the top of any larger slot.
    // FillContent takes the full incoming height, and any other Height value adds nothing here.
    properties.dimension.height?.let {
        when (it) {
            Height.WrapContent -> {
                modifier = modifier.then(Modifier.wrapContentHeight(Alignment.Top))
            }

            Height.FillContent -> {
                modifier = modifier.then(Modifier.fillMaxHeight())
            }

            else -> {}
        }
    }

    // Coming after the height mode, this value loses to an earlier fillMaxHeight when FillContent
    // is also set.
    properties.dimension.fixHeight?.let {
        modifier = modifier.then(Modifier.height(it.dp))
    }

    // Mirrors the height handling, with WrapContent aligned to the start; other Width values add
    // nothing.
    properties.dimension.width?.let {
        when (it) {
            Width.WrapContent -> {
                modifier = modifier.then(Modifier.wrapContentWidth(Alignment.Start))
            }

            Width.FillContent -> {
                modifier = modifier.then(Modifier.fillMaxWidth())
            }

            else -> {}
        }
    }

    properties.dimension.fixWidth?.let {
        modifier = modifier.then(Modifier.width(it.dp))
    }

    // Passed as a Compose fraction of the incoming maximum, so 0.5 in a 400dp-tall slot asks for
    // 200dp.
    properties.dimension.percentageHeight?.let {
        modifier = modifier.then(Modifier.fillMaxHeight(it))
    }

    properties.dimension.percentageWidth?.let {
        modifier = modifier.then(Modifier.fillMaxWidth(it))
    }

    // Background
    val backgroundColor =
        if (properties.background?.backgroundImage != null) {
            Color.Unspecified
        } else {
            properties.background?.backgroundColor?.getUiThemeColor(isDarkModeEnabled)?.getColor()
                ?: Color.Unspecified
        }

    modifier = modifier.then(Modifier.background(color = backgroundColor))

    // Padding inside the background, so the background also covers the padded area.
    properties.spacing?.padding?.let {
        modifier = modifier.then(
            Modifier.padding(
                start = it.start.dp,
                top = it.top.dp,
                end = it.end.dp,
                bottom = it.bottom.dp,
            ),
        )
    }

    return modifier
}

/**
 * Container version of transformBlockStateGeneralProperties that also threads shadow and border
 * blocks. Each state pairs only with the same-named shadow and border state. A pressed properties
 * block with no pressed shadow gets no shadow rather than the default one. A shadow or border
 * state whose properties state is null is never used.
 */
internal fun transformBlockStateContainerProperties(
    properties: BasicStateBlockModel<GeneralPropertiesModel>,
    shadowProperties: BasicStateBlockModel<ContainerShadowModel>?,
    borderProperties: BasicStateBlockModel<BorderPropertiesModel>?,
    isDarkModeEnabled: Boolean,
): BasicStateBlockUiModel<GeneralPropertiesUiModel> {
    val default = GeneralPropertiesUiModel(
        weight = properties.default.childPropertiesModel?.weight,
        modifier = transformContainerProperties(
            properties = properties.default,
            shadowModel = shadowProperties?.default,
            borderPropertiesModel = borderProperties?.default,
            isDarkModeEnabled = isDarkModeEnabled,
        ),
        alignSelfVertical = getVerticalSelfAlignment(properties.default.childPropertiesModel?.verticalAlignSelf),
        alignSelfHorizontal = getHorizontalSelfAlignment(properties.default.childPropertiesModel?.horizontalAlignSelf),
    )

    val pressed = properties.pressed?.let {
        GeneralPropertiesUiModel(
            weight = it.childPropertiesModel?.weight,
            modifier = transformContainerProperties(
                properties = it,
                shadowModel = shadowProperties?.pressed,
                borderPropertiesModel = borderProperties?.pressed,
                isDarkModeEnabled = isDarkModeEnabled,
            ),
            alignSelfVertical = getVerticalSelfAlignment(it.childPropertiesModel?.verticalAlignSelf),
            alignSelfHorizontal = getHorizontalSelfAlignment(it.childPropertiesModel?.horizontalAlignSelf),
        )
    }

    val hovered = properties.hovered?.let {
        GeneralPropertiesUiModel(
            weight = it.childPropertiesModel?.weight,
            modifier = transformContainerProperties(
                properties = it,
                shadowModel = shadowProperties?.hovered,
                borderPropertiesModel = borderProperties?.hovered,
                isDarkModeEnabled = isDarkModeEnabled,
            ),
            alignSelfVertical = getVerticalSelfAlignment(it.childPropertiesModel?.verticalAlignSelf),
            alignSelfHorizontal = getHorizontalSelfAlignment(it.childPropertiesModel?.horizontalAlignSelf),
        )
    }

    val focussed = properties.focussed?.let {
        GeneralPropertiesUiModel(
            weight = it.childPropertiesModel?.weight,
            modifier = transformContainerProperties(
                properties = it,
                shadowModel = shadowProperties?.focussed,
                borderPropertiesModel = borderProperties?.focussed,
                isDarkModeEnabled = isDarkModeEnabled,
            ),
            alignSelfVertical = getVerticalSelfAlignment(it.childPropertiesModel?.verticalAlignSelf),
            alignSelfHorizontal = getHorizontalSelfAlignment(it.childPropertiesModel?.horizontalAlignSelf),
        )
    }

    val disabled = properties.disabled?.let {
        GeneralPropertiesUiModel(
            weight = it.childPropertiesModel?.weight,
            modifier = transformContainerProperties(
                properties = it,
                shadowModel = shadowProperties?.disabled,
                borderPropertiesModel = borderProperties?.disabled,
                isDarkModeEnabled = isDarkModeEnabled,
            ),
            alignSelfVertical = getVerticalSelfAlignment(it.childPropertiesModel?.verticalAlignSelf),
            alignSelfHorizontal = getHorizontalSelfAlignment(
                it.childPropertiesModel?.horizontalAlignSelf,
            ),
        )
    }

    return BasicStateBlockUiModel(
        default = default,
        pressed = pressed,
        hovered = hovered,
        focussed = focussed,
        disabled = disabled,
    )
}

/**
 * Same chain as transformGeneralProperties, plus a shadow before the background, so it draws
 * beneath it, and a border after the background. A Compose border takes no layout space, so only
 * the trailing padding keeps content away from the border line.
 */
internal fun transformContainerProperties(
    properties: GeneralPropertiesModel,
    shadowModel: ContainerShadowModel?,
    borderPropertiesModel: BorderPropertiesModel?,
    isDarkModeEnabled: Boolean,
): Modifier {
    var modifier: Modifier = Modifier
    properties.spacing?.margin?.let {
        modifier = modifier.then(
            Modifier.padding(
                start = it.start.dp,
                top = it.top.dp,
                end = it.end.dp,
                bottom = it.bottom.dp,
            ),
        )
    }

    properties.spacing?.offset?.let {
        modifier = modifier.then(Modifier.offset(x = it.x.dp, y = it.y.dp))
    }

    properties.dimension.minWidth?.let {
        modifier = modifier.then(Modifier.widthIn(min = it.dp))
    }

    properties.dimension.minHeight?.let {
        modifier = modifier.then(Modifier.heightIn(min = it.dp))
    }

    properties.dimension.maxWidth?.let {
        modifier = modifier.then(Modifier.widthIn(max = it.dp))
    }

    properties.dimension.maxHeight?.let {
        modifier = modifier.then(Modifier.heightIn(max = it.dp))
    }

    properties.dimension.height?.let {
        when (it) {
            Height.WrapContent -> {
                // Unlike the general version, WrapContent here uses Compose's default centred
                // alignment, for width below as well.
                modifier = modifier.then(Modifier.wrapContentHeight())
            }

            Height.FillContent -> {
                modifier = modifier.then(Modifier.fillMaxHeight())
            }

            else -> {}
        }
    }

    properties.dimension.fixHeight?.let {
        modifier = modifier.then(Modifier.height(it.dp))
    }

    properties.dimension.width?.let {
        when (it) {
            Width.WrapContent -> {
                modifier = modifier.then(Modifier.wrapContentWidth())
            }

            Width.FillContent -> {
                modifier = modifier.then(Modifier.fillMaxWidth())
            }

            else -> {}
        }
    }

    properties.dimension.fixWidth?.let {
        modifier = modifier.then(Modifier.width(it.dp))
    }

    properties.dimension.percentageHeight?.let {
        modifier = modifier.then(Modifier.fillMaxHeight(it))
    }

    properties.dimension.percentageWidth?.let {
        modifier = modifier.then(Modifier.fillMaxWidth(it))
    }

    // A missing blur radius or spread becomes 0, and an unresolved color becomes Unspecified; the
    // spread goes on as a plain Float that coloredShadow reads as dp.
    shadowModel?.let {
        modifier =
            modifier.then(
                Modifier.coloredShadow(
                    color = it.color.getUiThemeColor(isDarkModeEnabled)?.getColor()
                        ?: Color.Unspecified,
                    blurRadius = it.blurRadius?.dp ?: 0.dp,
                    offsetY = shadowModel.offset.y.dp,
                    offsetX = shadowModel.offset.x.dp,
                    spread = shadowModel.spreadRadius ?: 0f,
                ),
            )
    }
    // Background
    val backgroundColor =
        if (properties.background?.backgroundImage != null) {
            Color.Unspecified
        } else {
            properties.background?.backgroundColor?.getUiThemeColor(isDarkModeEnabled)?.getColor()
                ?: Color.Unspecified
        }
    // Only a positive radius rounds the background. With no border model, or a radius of 0 or
    // below, it stays rectangular, so fill and border share the same corner radius.
    val backgroundShape = if (borderPropertiesModel != null && borderPropertiesModel.borderRadius > 0) {
        RoundedCornerShape(borderPropertiesModel.borderRadius.dp)
    } else {
        RectangleShape
    }
    modifier = modifier.then(Modifier.background(color = backgroundColor, shape = backgroundShape))
    if (borderPropertiesModel != null) {
        // Dashed style draws through dashedBorder, and every other style uses a solid border; both
        // resolve the color per mode with an Unspecified fallback.
        modifier = if (borderPropertiesModel.borderStyle == BorderStyleModel.Dashed) {
            val color =
                borderPropertiesModel.borderColor.getUiThemeColor(isDarkModeEnabled)?.getColor()
                    ?: Color.Unspecified
            modifier.then(
                Modifier.dashedBorder(
                    strokeWidth = borderPropertiesModel.borderWidth.dp,
                    color = color,
                    cornerRadiusDp = borderPropertiesModel.borderRadius.dp,
                ),
            )
        } else {
            val color =
                borderPropertiesModel.borderColor.getUiThemeColor(isDarkModeEnabled)?.getColor()
                    ?: Color.Unspecified
            modifier.then(
                Modifier.border(
                    width = borderPropertiesModel.borderWidth.dp,
                    color = color,
                    shape = RoundedCornerShape(borderPropertiesModel.borderRadius.dp),
                ),
            )
        }
    }

    properties.spacing?.padding?.let {
        modifier = modifier.then(
            Modifier.padding(
                start = it.start.dp,
                top = it.top.dp,
                end = it.end.dp,
                bottom = it.bottom.dp,
            ),
        )
    }
    return modifier
}

/**
 * Draws a rectangle in the shadow color behind the element, grown by spread on each side and
 * shifted by the offsets, and blurred when a radius is given. The shape is always a rectangle,
 * whatever corner radius the element has.
 */
internal fun Modifier.coloredShadow(
    color: Color,
    blurRadius: Dp,
    offsetY: Dp,
    offsetX: Dp,
    spread: Float,
): Modifier =
    drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint()

            // Spread is taken as a dp count, so at density 2 a spread of 4 becomes 8px.
            val spreadPx = spread.dp.toPx()

            // xOffsets and yOffsets define the bounding rectangle of the Rect itself. NOT the blurred shadow portion.
            val xOffset = offsetX.toPx().let { it - spreadPx }
            val yOffset = offsetY.toPx().let { it - spreadPx }
            val xWithoutOffset = size.width + spreadPx
            val yWithoutOffset = size.height + spreadPx

            // Blur needs the platform paint because BlurMaskFilter is an android.graphics type.
            // The filter is set only for a non-zero radius, as BlurMaskFilter requires a radius
            // greater than 0.
            paint.asFrameworkPaint().apply {
                this.color = color.toArgb()
                if (blurRadius != 0.dp) {
                    this.maskFilter = BlurMaskFilter(
                        blurRadius.toPx(),
                        BlurMaskFilter.Blur.NORMAL,
                    )
                }
            }
            val width = size.width
            val height = size.height
            // Only draw outside the component's own bounds
            clipRect(
                left = 0f,
                top = 0f,
                right = width,
                bottom = height,
                clipOp = ClipOp.Difference,
            ) {
                // Example at density 1: a 100x50 element with spread 4 and offset (0, 2) gives
                // left -4, top -2, right 104, bottom 56. The shadow then shows 4px at left and
                // right, 2px above and 6px below.
                canvas.drawRect(
                    left = xOffset,
                    top = yOffset,
                    right = xWithoutOffset + offsetX.toPx(),
                    bottom = yWithoutOffset + offsetY.toPx(),
                    paint = paint,
                )
            }
        }
    }

/**
 * Draws a dashed rounded rectangle over the element's full size, behind its content. composed
 * gives access to LocalDensity for converting stroke width and corner radius to pixels. The stroke
 * straddles the edge, so half its width falls outside the bounds.
 */
internal fun Modifier.dashedBorder(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp,
) = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }
    then(
        Modifier.drawWithCache {
            onDrawBehind {
                // Dash and gap lengths are raw pixels, not dp, so the pattern does not scale with
                // density.
                val stroke =
                    Stroke(
                        strokeWidthPx,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(
                                DashedWidth,
                                DashedSpacing,
                            ),
                            phase = 0f,
                        ),
                    )
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(cornerRadiusPx),
                    style = stroke,
                )
            }
        },
    )
}

/**
 * The last reported state lives in a remembered BooleanRef, a plain holder that starts false and
 * triggers no recomposition when changed. Nothing is reported until the element first reaches the
 * threshold, and a later drop below it reports false. Checks run on every global position change,
 * such as a scroll.
 */
fun Modifier.componentVisibilityChange(
    callback: (Int, Boolean) -> Unit,
    identifier: Int,
) = composed {
    val view = LocalView.current
    val isVisible = remember { Ref.BooleanRef() }

    onGloballyPositioned { coordinates ->
        // Report only when the visible share crosses the threshold
        val isVisibleNow = getVisibilityRatio(coordinates, view) >= COMPONENT_VISIBILITY_THRESHOLD_RATIO
        if (isVisibleNow != isVisible.element) {
            isVisible.element = isVisibleNow
            callback(identifier, isVisibleNow)
        }
    }
}

/**
 * Returns the share of the element's area inside the frame from getWindowVisibleDisplayFrame.
 * Example: a 100x200px element with a visible part of 100x80px gives 8000 / 20000 = 0.4, which is
 * under the threshold, so it counts as not visible.
 */
private fun getVisibilityRatio(
    coordinates: LayoutCoordinates,
    view: View,
): Float {
    // A detached view or layout counts as not visible.
    if (!view.isAttachedToWindow) return 0f
    if (!coordinates.isAttached) return 0f

    val layoutArea = (coordinates.size.height * coordinates.size.width).toFloat()
    // A zero-size element returns 0 instead of dividing by zero.
    if (layoutArea == 0f) return 0f

    val screen = Rect()
    view.getWindowVisibleDisplayFrame(screen)
    val boundsInWindow = coordinates.boundsInWindow()

    val layoutVisibleBounds = screen.toComposeRect().intersect(boundsInWindow)
    // Non-overlapping rectangles give an empty or negative-sized intersection, treated as not
    // visible.
    if (layoutVisibleBounds.height <= 0 ||
        layoutVisibleBounds.width <= 0
    ) {
        return 0f
    }
    val layoutVisibleArea = layoutVisibleBounds.height * layoutVisibleBounds.width
    return layoutVisibleArea / layoutArea
}

/**
 * Keys map one to one and values are kept; a null map gives an empty map.
 */
internal fun transformBreakpoints(breakpoints: Map<BreakPointModel, Int>?): Map<BreakPointUiModel, Int> {
    if (breakpoints != null) {
        val transformedBreakpoints: MutableMap<BreakPointUiModel, Int> = mutableMapOf()
        breakpoints.forEach { (key, value) ->
            val transformedKey = when (key) {
                BreakPointModel.Landscape -> BreakPointUiModel.Landscape
                BreakPointModel.Portrait -> BreakPointUiModel.Portrait
                BreakPointModel.Mobile -> BreakPointUiModel.Mobile
                BreakPointModel.Desktop -> BreakPointUiModel.Desktop
            }
            transformedBreakpoints[transformedKey] = value
        }
        return transformedBreakpoints
    }
    return mapOf()
}

/**
 * A value binding with null text becomes an empty string; a state binding is looked up by the
 * state's name.
 */
internal fun transformBindingData(data: BindData): BindDataUiModel {
    return when (data) {
        is BindData.State -> BindDataUiModel.State(BindStateUiModel.from(data.state.name))
        is BindData.Value -> BindDataUiModel.Value(data.text.orEmpty())
        is BindData.Undefined -> BindDataUiModel.Undefined
    }
}

/**
 * A missing setting means Visible; no branch here yields Clip.
 */
internal fun transformOverflow(overflow: ContainerOverflowModel?): OverflowUiModel {
    return when (overflow) {
        ContainerOverflowModel.Visible -> OverflowUiModel.Visible
        ContainerOverflowModel.Hidden -> OverflowUiModel.Hidden
        ContainerOverflowModel.Scroll -> OverflowUiModel.Scroll
        ContainerOverflowModel.Auto -> OverflowUiModel.Auto
        null -> OverflowUiModel.Visible
    }
}

/**
 * Composable because the scroll cases remember a scroll state at this call site. Scroll and Auto
 * both become scrollable along the given orientation. Clip uses the given shape, or the bounds
 * when there is none.
 */
@Composable
fun Modifier.overflow(
    overflow: OverflowUiModel,
    orientation: Orientation,
    shape: Shape? = null,
): Modifier {
    var modifier = this
    when (overflow) {
        OverflowUiModel.Visible -> {
            // Content is left unclipped
        }
        OverflowUiModel.Hidden -> {
            // overflow hidden hides any overflow, e.g. image corner
            modifier = modifier.then(Modifier.clipToBounds())
        }
        OverflowUiModel.Clip -> {
            modifier = if (shape != null) {
                modifier.then(Modifier.clip(shape))
            } else {
                modifier.then(Modifier.clipToBounds())
            }
        }
        OverflowUiModel.Scroll, OverflowUiModel.Auto -> {
            modifier = if (orientation == Orientation.Vertical) {
                modifier.then(Modifier.verticalScroll(rememberScrollState()))
            } else {
                modifier.then(Modifier.horizontalScroll(rememberScrollState()))
            }
        }
    }
    return modifier
}

/**
 * Null, and any value other than Internally or Passthrough, opens externally.
 */
internal fun LinkOpenTarget?.getLinkTarget() =
    when (this) {
        LinkOpenTarget.Internally -> LinkTarget.Internal
        LinkOpenTarget.Passthrough -> LinkTarget.Passthrough
        else -> LinkTarget.External
    }

/**
 * Selects the value for one breakpoint and the current pseudo-state. Overrides are tried in the
 * order pressed, focused, hovered, disabled, and an active state without an override falls through
 * to the next; the default comes last. Example: pressed and disabled both active, with only a
 * disabled override, returns disabled. A null list or an out-of-range index returns null.
 */
internal fun <T> getStateBlockElement(
    pseudoState: PseudoState,
    breakpointIndexToAccess: Int,
    stateBlock: List<BasicStateBlockUiModel<T>>?,
): T? {
    val block = stateBlock?.getOrNull(breakpointIndexToAccess)
    val default = block?.default
    val pressed = block?.pressed
    val focused = block?.focussed
    val hovered = block?.hovered
    val disabled = block?.disabled

    return if (pseudoState.isPressed && pressed != null) {
        pressed
    } else if (pseudoState.isFocused && focused != null) {
        focused
    } else if (pseudoState.isHovered && hovered != null) {
        hovered
    } else if (pseudoState.isDisabled && disabled != null) {
        disabled
    } else {
        default
    }
}

/**
 * Dash and gap lengths for dashedBorder, in pixels.
 */
const val DashedSpacing = 10f
const val DashedWidth = 10f
/**
 * An element counts as visible once at least half its area lies inside the visible frame.
 */
private const val COMPONENT_VISIBILITY_THRESHOLD_RATIO = 0.5f
