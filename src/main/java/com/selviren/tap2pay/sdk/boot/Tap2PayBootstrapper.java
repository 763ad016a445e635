/*
 * Declares the setup steps needed before tap-to-pay. start and reset are suspending calls:
 * completion goes to the Continuation, and the returned Object may be a suspension marker rather
 * than Unit.
 */
package com.selviren.tap2pay.sdk.boot;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Tap2PayBootstrapper {

    /* Runs the bootstrapping process needed before tap-to-pay. */
    @Nullable
    Object start(@Nullable Map<String, ? extends Object> payload, @NotNull Continuation<? super Unit> $completion);

    @Nullable
    Object reset(@NotNull Continuation<? super Unit> $completion);

    /* Sets the configuration required for background use. The result is a kotlin.Result. */
    @NotNull
    Object configureForBackground_d1pmJ48();

    /**
     * A plain synchronous check, unlike start and reset.
     */
    boolean isMobileGatewayConfigured();
}
