package com.raltetia.core.compose

import android.app.Activity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** The activity window's size in dp. */
fun calculateWindowSize(activity: Activity): DpSize {
    val metrics = activity.resources.displayMetrics
    return DpSize((metrics.widthPixels / metrics.density).dp, (metrics.heightPixels / metrics.density).dp)
}

@JvmName("calculateWindowSizeOf")
fun Activity.calculateWindowSize(): DpSize = calculateWindowSize(this)

/**
 * The index of the breakpoint the window is in: breakpoints are the minimum widths (dp) of the layout's breakpoints
 * in ascending order; the last one the window's width reaches, 0 when it reaches none.
 */
fun calculateCurrentBreakpoint(activity: Activity, breakpoints: List<Int>): Int {
    val width = calculateWindowSize(activity).width.value
    return (breakpoints.sorted().count { it <= width } - 1).coerceAtLeast(0)
}

@JvmName("calculateCurrentBreakpointOf")
fun Activity.calculateCurrentBreakpoint(breakpoints: List<Int>): Int = calculateCurrentBreakpoint(this, breakpoints)
