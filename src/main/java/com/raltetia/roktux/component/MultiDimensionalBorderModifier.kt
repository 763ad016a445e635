/*
 * Draws a border over a composable's content, with a separate stroke width for each side and
 * quarter-circle arcs of radius inset joining adjacent sides at the corners. The widths are read
 * in top, right, bottom, left order and converted from dp to pixels with the current density. The
 * lines and arcs are then drawn in clockwise order from the top edge. A dashed style applies the
 * same dash effect to every line and arc.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel
import kotlin.math.min

internal class MultiDimensionalBorderModifier(
    private val widths: List<Float>,
    private val style: BorderStyleUiModel,
    private val inset: Dp,
    private val color: Color,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val density = LocalDensity.current
        // The widths list must hold at least four entries, because indexes 0 to 3 are read
        // directly and a shorter list throws.
        val topWidth = with(density) { widths[0].dp.toPx() }
        val rightWidth = with(density) { widths[1].dp.toPx() }
        val bottomWidth = with(density) { widths[2].dp.toPx() }
        val leftWidth = with(density) { widths[3].dp.toPx() }
        // This shadows the inset field with its pixel value, which is used both to shorten each
        // side and as the corner radius, since each arc box is inset * 2 square.
        val inset = with(density) { inset.toPx() }
        val pathEffect =
            when (style) {
                // The intervals are pixels: 10 on, then 10 off, starting at phase 0.
                BorderStyleUiModel.Dashed ->
                    PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                else -> null
            }
        val drawBorder =
            Modifier.drawWithCache {
                onDrawWithContent {
                    // Content is drawn first, so the border paints on top of it.
                    drawContent()
                    val width = this.size.width
                    val height = this.size.height

                    // Each line is shifted inward by half its stroke so the stroke stays inside
                    // the bounds. For example, topWidth 4 puts y at 2, and the stroke covers 0 to
                    // 4. A side with zero width is drawn transparent.
                    drawLine(
                        color = if (topWidth > 0) this@MultiDimensionalBorderModifier.color else Color.Transparent,
                        start = Offset(inset + leftWidth / 2, topWidth / 2),
                        end = Offset(width - inset - rightWidth / 2, topWidth / 2),
                        strokeWidth = topWidth,
                        pathEffect = pathEffect,
                    )

                    // Arc strokes take the thinner of the two adjacent widths. For example, with
                    // width 200, inset 8 and rightWidth 4, the box left edge is 200 - 16 - 2 =
                    // 182. The sweep from 270 to 360 degrees traces the top-right quarter.
                    drawArc(
                        color = this@MultiDimensionalBorderModifier.color,
                        startAngle = 270f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(width - inset * 2 - rightWidth / 2, topWidth / 2),
                        size = Size(inset * 2, inset * 2),
                        style = Stroke(width = min(topWidth, rightWidth), pathEffect = pathEffect),
                    )

                    // The vertical extent stops inset short of both ends, leaving the corners to
                    // the arcs.
                    drawLine(
                        color = if (rightWidth > 0) this@MultiDimensionalBorderModifier.color else Color.Transparent,
                        start = Offset(width - rightWidth / 2, inset),
                        end = Offset(width - rightWidth / 2, height - inset),
                        strokeWidth = rightWidth,
                        pathEffect = pathEffect,
                    )

                    drawArc(
                        color = this@MultiDimensionalBorderModifier.color,
                        startAngle = 0f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(width - inset * 2 - rightWidth / 2, height - inset * 2 - bottomWidth / 2),
                        size = Size(inset * 2, inset * 2),
                        style = Stroke(width = min(rightWidth, bottomWidth), pathEffect = pathEffect),
                    )

                    // This line runs right to left, continuing the clockwise order.
                    drawLine(
                        color = if (bottomWidth > 0) this@MultiDimensionalBorderModifier.color else Color.Transparent,
                        start = Offset(width - inset - rightWidth / 2, height - bottomWidth / 2),
                        end = Offset(inset + leftWidth / 2, height - bottomWidth / 2),
                        strokeWidth = bottomWidth,
                        pathEffect = pathEffect,
                    )

                    // Left-side arcs anchor at leftWidth / 2, and bottom arcs sit at height -
                    // inset * 2 - bottomWidth / 2.
                    drawArc(
                        color = this@MultiDimensionalBorderModifier.color,
                        startAngle = 90f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(leftWidth / 2, height - inset * 2 - bottomWidth / 2),
                        size = Size(inset * 2, inset * 2),
                        style = Stroke(width = min(bottomWidth, leftWidth), pathEffect = pathEffect),
                    )

                    drawLine(
                        color = if (leftWidth > 0) this@MultiDimensionalBorderModifier.color else Color.Transparent,
                        start = Offset(leftWidth / 2, height - inset),
                        end = Offset(leftWidth / 2, inset),
                        strokeWidth = leftWidth,
                        pathEffect = pathEffect,
                    )

                    drawArc(
                        color = this@MultiDimensionalBorderModifier.color,
                        startAngle = 180f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(leftWidth / 2, topWidth / 2),
                        size = Size(inset * 2, inset * 2),
                        style = Stroke(width = min(leftWidth, topWidth), pathEffect = pathEffect),
                    )
                }
            }
        // The border is appended after the caller's modifier chain.
        return modifier then drawBorder
    }
}
