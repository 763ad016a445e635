/*
 * Runs the WSE flow when needed and signals success or a Throwable through callbacks.
 * isWseCompleted reports completion synchronously.
 */
package com.selviren.tap2pay.sdk.enrollment.wse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps WSE-related operations.
 */
public interface WseServiceWrapper {
    /**
     * Call WSE flow if needed
     */
    public void runWseIfNeeded(@NotNull Function0<Unit> onSuccess, @NotNull Function1<? super Throwable, Unit> onError);

    public boolean isWseCompleted();
}
