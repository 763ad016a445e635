/*
 * Holds two colour constants for the widget content, one for the background and one for an
 * overlay.
 */
package com.selviren.homewidget.loyaltyidentifiers;

public final class LoyaltyIdentifiersWidgetContentKt {
    // Packed ARGB color values
    public static final long backgroundColor = 4290696959L;
    public static final int overlayColor = 1610612735;
}
