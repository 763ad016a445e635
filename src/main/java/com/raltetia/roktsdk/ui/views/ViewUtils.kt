/*
 * Extension checks on a view's on-screen state: whether it and every ancestor are shown fully
 * opaque, whether re-measuring changes its size against its visible bounds, and whether part of it
 * is clipped.
 */
package com.raltetia.roktsdk.ui.views

import android.graphics.Rect
import android.view.View

private const val COMPONENT_CUTOFF_THRESHOLD_RATIO = 1f

/**
 * Recurses up the parent chain, so any ancestor that is not VISIBLE or has an alpha other than
 * exactly 1 gives false; reaching a parent that is not a View gives true.
 */
fun View.isEffectivelyVisible(): Boolean {
    return if (
        visibility != View.VISIBLE ||
        alpha != 1f
    ) {
        false
    } else {
        (parent as? View)?.isEffectivelyVisible() ?: true
    }
}

/**
 * Re-measures the view with its current width and an unbounded height, lays it out again and
 * reports whether the measured size differs from its locally visible bounds.
 */
fun View.isLayoutMisSized(): Boolean {
    measureUnspecifiedAndLayout()
    val bounds = Rect()

    getLocalVisibleRect(bounds)
    return (measuredHeight != bounds.height() || measuredWidth != bounds.width())
}

/**
 * Any visible fraction below the ratio of 1 counts as cut off: a 100x200 drawing rect with 100x150
 * visible gives 15000/20000 = 0.75, so true.
 */
fun View.isViewCutOff(): Boolean {
    if (!isAttachedToWindow) return false

    val drawRect = Rect()
    getDrawingRect(drawRect)
    val drawingRectSize = (drawRect.width() * drawRect.height()).toFloat()
    if (drawingRectSize == 0f) return false

    val visible = Rect()
    // A view with no visible part at all returns false here, so fully hidden views are not
    // reported as cut off.
    if (!getLocalVisibleRect(visible)) return false

    val visibleRectSize = visible.width() * visible.height()
    return (visibleRectSize / drawingRectSize < COMPONENT_CUTOFF_THRESHOLD_RATIO)
}

private fun View.measureUnspecifiedAndLayout() {
    measure(
        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)
    )
    layout(left, top, right, bottom)
}
