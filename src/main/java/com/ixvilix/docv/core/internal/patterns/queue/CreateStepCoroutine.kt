/*
 * Sends a create-step request for a queued payload and routes the outcome. A success goes to
 * ConfirmStepResponse, which records the new step with the queue's step tracker. A failure goes to
 * RetryStepOnError, which requeues the payload. Both handlers share the same payload and queue.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.patterns.di.Injection

/**
 * [CreateStepCoroutine] makes a create step network request.
 *
 * @param payload [StepStartPayload] The payload that was in the operational queue.
 * @param queue [OperationalQueue] The OperationalQueue impl that confirms the new step or
 * re-inserts the payload on failure.
 */
class CreateStepCoroutine(
    private val payload: StepStartPayload,
    private val queue: OperationalQueue
) {

    suspend operator fun invoke() {
        // The step API is resolved from the external container at call time.
        val stepApi = Injection.External.get<IStepAPI>()
        val data = APIContract.Step.Request(payload.type)

        val result = stepApi.create(data)
        // ConfirmStepResponse's invoke is a suspend function, so it is passed to async, while
        // onFail takes the plain (Error) -> Unit retry handler.
        result.async(ConfirmStepResponse(payload, queue)::invoke).onFail(
            RetryStepOnError(
                queue = queue,
                payload = payload
            )
        )
    }
}
