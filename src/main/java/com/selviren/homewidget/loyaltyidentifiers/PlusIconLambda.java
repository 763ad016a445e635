/*
 * Draws one plus image, 60 dp square and with no content description, as a Compose function object
 * that a composable lambda holder can call. The shared INSTANCE is wrapped once in
 * ComposableSingletons$LoyaltyIdentifiersWidgetContentKt, and invoke unboxes the change flags
 * before calling renderContent.
 */
package com.selviren.homewidget.loyaltyidentifiers;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageKt;
import androidx.glance.layout.SizeModifiersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlusIconLambda implements Function2 {
    public static final PlusIconLambda INSTANCE = new PlusIconLambda();
    /**
     * A second argument that is not a Number, or a first that is not a Composer, throws
     * ClassCastException.
     */
    @Override public Object invoke(Object p1, Object p2) { renderContent((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }

    @Composable
    public final void renderContent(Composer $composer, int $changed) {
        // Same skip rule as the phone icon: flag bits equal to 2 plus a skipping composer keep the
        // old group instead of emitting a new image.
        if (($changed & 3) == 2 && $composer.getSkipping()) { $composer.skipToGroupEnd(); } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1324814281, $changed, -1, "com.selviren.homewidget.loyaltyidentifiers.ComposableSingletons$LoyaltyIdentifiersWidgetContentKt.lambda-2.<anonymous> (LoyaltyIdentifiersWidgetContent.kt:142)");
            ImageKt.Image_GCr5PR4(ImageKt.ImageProvider(com.selviren.homewidget.R.drawable.icon_plus), null,
                SizeModifiersKt.size_3ABfNKs(GlanceModifier.Companion_2, Dp.constructor_impl((float) 60)), 0, null, $composer, 48, 24);
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        }
    }
}
