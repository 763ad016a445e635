/*
 * Holds pixel dimensions; resize uses them as the top-left region to keep.
 */
package com.ixvilix.docv.core.internal.imagery

data class Size2D(
    val width: Int,
    val height: Int
)
