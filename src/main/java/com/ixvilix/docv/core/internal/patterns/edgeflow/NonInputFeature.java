/*
 * Declares a suspending feature step that takes no input and yields Unit.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NonInputFeature {
    /**
     * In coroutine continuation form this may return a suspension marker instead of a result.
     */
    @Nullable
    Object process(@NotNull Continuation<? super Unit> completion);
}
