/*
 * Describes a queue that reports whether work is pending and starts processing as a suspending
 * call. In continuation form, that call may return a suspension marker rather than a result.
 */
package com.ixvilix.docv.core.internal.patterns.queue;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAsyncQueue {
    /**
     * Returns whether the queue has items waiting to be processed.
     */
    boolean hasQueuedItems();
    /**
     * Starts the queue processing.
     *
     * This will begin polling and dispatching events based on the queue implementation's scheduling logic.
     */
    @Nullable
    Object start(@NotNull Continuation<Object> continuation);
}
