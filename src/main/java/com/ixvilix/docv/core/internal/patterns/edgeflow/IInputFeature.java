package com.ixvilix.docv.core.internal.patterns.edgeflow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a feature that processes input data.
 *
 * @param <Input> The type of the input data.
 */
public interface IInputFeature<Input> {
    /**
     * Processes the given input data.
     *
     * @param input The input data to be processed.
     */
    @Nullable
    Object process(Input input, @NotNull Continuation<? super Unit> completion);
}
