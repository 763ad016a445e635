/*
 * Sends an update-step request for the given step, using the status carried by the queued payload,
 * after logging which step is being updated. It handles no outcome itself: the Either result is
 * returned, so the caller decides what happens on success or error.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.ui.Step

/**
 * [UpdateStepCoroutine] makes an update step network request.
 *
 * @param queue [OperationalQueue] The operational queue.
 * @param payload [StepUpdatePayload] The payload that was in the operational queue.
 */
class UpdateStepCoroutine(
    private val queue: OperationalQueue,
    private val payload: StepUpdatePayload
) {

    suspend operator fun invoke(step: Step): Either<Unit, Error> {
        queue.logger.debug(message = StepUpdateLogMessage(step))

        val stepApi = Injection.External.get<IStepAPI>()
        val data = APIContract.Step.Update.Request(status = payload.status)

        // The step argument supplies only the id. The new status always comes from the payload.
        return stepApi.update(step.id, data)
    }
}
