/*
 * Extends the async queue with one add overload for each payload kind and separate entry points
 * for session submission and teardown. It also offers a retry hook that takes an action and a
 * reset. Whether the session has been submitted is exposed as a Boolean StateFlow.
 */
package com.ixvilix.docv.core.internal.patterns.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface IOperationalQueue extends IAsyncQueue {
    /**
     * @suppress :nodoc:
     */
    void add(@NotNull MetadataPayload payload);
    /**
     * @suppress :nodoc:
     */
    void add(@NotNull StepUpdatePayload payload);
    /**
     * @suppress :nodoc:
     */
    void add(@NotNull StepStartPayload payload);
    /**
     * @suppress :nodoc:
     */
    void add(@NotNull StepImagePayload payload);
    /**
     * @suppress :nodoc:
     */
    void add(@NotNull APIRequestPayload payload);
    /**
     * @suppress :nodoc:
     */
    void addSubmitSessionPayload(@NotNull SubmitSessionPayload payload);
    /**
     * @suppress :nodoc:
     */
    void addTeardownPayload();
    /**
     * @suppress :nodoc:
     */
    void retry(@NotNull Function0<Unit> action);

    /**
     * As a StateFlow it always holds a current value, and collectors see each change in submission
     * state.
     */
    @NotNull
    StateFlow<Boolean> getGetIsSessionSubmitted();
    void reset();
}
