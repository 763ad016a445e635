/*
 * Turns a step API response into a Step with the requested type, registers it via
 * stepQueue.confirmNewStep before returning, and always wraps it in Success.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.ui.Step

suspend fun mapStepResponse(
    response: APIContract.Step.Response,
    type: APIContract.Step.Type,
    queue: OperationalQueue
): Either<Step, Error> = Step(response.stepId, type, response.status)
        .also(queue.stepQueue::confirmNewStep)
        .let(::Success)
