/*
 * Wraps PhoneIconLambda and PlusIconLambda once each into composable lambda instances held in
 * static fields, and the getters hand out those same objects. Each integer key equals the key the
 * wrapped lambda passes to traceEventStart, and the false argument is the tracked flag.
 */
package com.selviren.homewidget.loyaltyidentifiers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$LoyaltyIdentifiersWidgetContentKt {
    @NotNull
    public static final ComposableSingletons$LoyaltyIdentifiersWidgetContentKt INSTANCE = new ComposableSingletons$LoyaltyIdentifiersWidgetContentKt();
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1055942803, false, PhoneIconLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1324814281, false, PlusIconLambda.INSTANCE);

    /**
     * Returns the shared instance and never builds a new wrapper.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_1$homewidget_release() { return lambda_1; }
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_2$homewidget_release() { return lambda_2; }
}
