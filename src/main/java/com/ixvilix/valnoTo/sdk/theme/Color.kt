/*
 * Holds theme colors as Compose colors built from ARGB hex values.
 */
package com.ixvilix.valnoTo.sdk.theme

import androidx.compose.ui.graphics.Color

val blue_700 = Color(0xFF004759L)

val white_0 = Color(0xFFFFFFFFL)

val green_500 = Color(0xFF3DA378L)

/**
 * Written as an int literal, so the Int overload of Color is used; its leading byte sets the
 * alpha, which here is only partial.
 */
val black_50_opacity = Color(0x50000000)
