/*
 * Turns a successful create-step response into a confirmed Step and hands it to the queue's step
 * tracker, joining the server-assigned id and status with the type the queued payload asked for.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.ui.Step

/**
 * [ConfirmStepResponse] confirms the newly created step from the create step response.
 *
 * @param payload [StepStartPayload] The containing StepType.
 * @param queue [OperationalQueue] The OperationalQueue impl through which the new step is confirmed.
 */
class ConfirmStepResponse(
    private val payload: StepStartPayload,
    private val queue: OperationalQueue
) {

    suspend operator fun invoke(response: APIContract.Step.Response) {
        // The type comes from the payload, not the response, so the confirmed step keeps the type
        // that was originally queued.
        val confirmedStep = Step(
            id = response.stepId,
            type = payload.type,
            status = response.status
        )
        queue.stepTracker().confirmNewStep(confirmedStep)
    }
}
