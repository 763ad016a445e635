/*
 * Draws one phone image, 72 dp square and with no content description, as a Compose function
 * object that a composable lambda holder can call. The shared INSTANCE is wrapped once in
 * ComposableSingletons$LoyaltyIdentifiersWidgetContentKt. Each call goes through invoke, which
 * unboxes the change flags and forwards them to renderContent.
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

public final class PhoneIconLambda implements Function2 {
    public static final PhoneIconLambda INSTANCE = new PhoneIconLambda();
    /**
     * The casts fail with ClassCastException unless the first argument is a Composer and the
     * second is a boxed Number.
     */
    @Override public Object invoke(Object p1, Object p2) { renderContent((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }

    @Composable
    public final void renderContent(Composer $composer, int $changed) {
        // When the flag bits masked with 3 equal 2 and the composer reports it is skipping, the
        // previously emitted group is kept and nothing is redrawn.
        if (($changed & 3) == 2 && $composer.getSkipping()) { $composer.skipToGroupEnd(); } else {
            // The trace key 1055942803 matches the key used when this lambda is wrapped, so trace
            // events line up with that instance.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1055942803, $changed, -1, "com.selviren.homewidget.loyaltyidentifiers.ComposableSingletons$LoyaltyIdentifiersWidgetContentKt.lambda-1.<anonymous> (LoyaltyIdentifiersWidgetContent.kt:129)");
            ImageKt.Image_GCr5PR4(ImageKt.ImageProvider(com.selviren.homewidget.R.drawable.icon_phone), null,
                SizeModifiersKt.size_3ABfNKs(GlanceModifier.Companion_2, Dp.constructor_impl((float) 72)), 0, null, $composer, 48, 24);
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        }
    }
}
