/*
 * Coordinates card enrollment. It reports enrollment state, runs WSE when needed with success and
 * error callbacks, and enrolls a card from CardEnrolmentData.
 */
package com.selviren.tap2pay.sdk.enrollment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Tap2PayEnrolmentCoordinator {
    public boolean isEnrolled();

    public void runWseIfNeeded(@NotNull Function0<Unit> onSuccess, @NotNull Function1<? super Throwable, Unit> onError);

    public void enrollCard(@NotNull CardEnrolmentData enrollmentData);

}
