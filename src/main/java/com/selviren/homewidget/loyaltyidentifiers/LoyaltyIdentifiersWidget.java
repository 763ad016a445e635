/*
 * Registers the loyalty identifiers widget with Glance. The receiver creates one
 * LoyaltyIdentifiersWidgetContent when it is constructed, and getGlanceAppWidget returns that same
 * object on every call.
 */
package com.selviren.homewidget.loyaltyidentifiers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LoyaltyIdentifiersWidget extends GlanceAppWidgetReceiver {
    public static final int $stable;
    @NotNull
    public final GlanceAppWidget glanceAppWidget = new LoyaltyIdentifiersWidgetContent();

    @Override
    @NotNull
    public GlanceAppWidget getGlanceAppWidget() {
        return glanceAppWidget;
    }

    static {
        // Copies the stability value of GlanceAppWidget.
        $stable = GlanceAppWidget.$stable;
    }
}
