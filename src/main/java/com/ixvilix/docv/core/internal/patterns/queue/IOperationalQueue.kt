/*
 * Extends the async queue with one add overload for each payload kind and separate entry points
 * for session submission and teardown. It also offers a retry hook that takes an action and a
 * reset. Whether the session has been submitted is exposed as a Boolean StateFlow.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import kotlinx.coroutines.flow.StateFlow

interface IOperationalQueue : IAsyncQueue {
    fun add(payload: MetadataPayload)

    fun add(payload: StepUpdatePayload)

    fun add(payload: StepStartPayload)

    fun add(payload: StepImagePayload)

    fun add(payload: APIRequestPayload)

    fun addSubmitSessionPayload(payload: SubmitSessionPayload)

    fun addTeardownPayload()

    fun retry(action: () -> Unit)

    val getIsSessionSubmitted: StateFlow<Boolean>

    fun reset()
}
