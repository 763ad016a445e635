/*
 * Holds theme colors as packed Compose color longs built from ARGB hex values, and exposes each
 * one through a matching static getter.
 */
package com.ixvilix.valnoTo.sdk.theme;

public final class ColorKt {

    public static final long blue_700 = androidx.compose.ui.graphics.ColorKt.Color(0xFF004759L);

    public static final long white_0 = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFFFFFL);

    public static final long green_500 = androidx.compose.ui.graphics.ColorKt.Color(0xFF3DA378L);

    /**
     * Written as an int literal, so the Int overload of Color is used; its leading byte sets the
     * alpha, which here is only partial.
     */
    public static final long black_50_opacity = androidx.compose.ui.graphics.ColorKt.Color(0x50000000);

    public static final long getBlack_50_opacity() {
        return black_50_opacity;
    }

    public static final long getBlue_700() {
        return blue_700;
    }

    public static final long getGreen_500() {
        return green_500;
    }

    public static final long getWhite_0() {
        return white_0;
    }
}
