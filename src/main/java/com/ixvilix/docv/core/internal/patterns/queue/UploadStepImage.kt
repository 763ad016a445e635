/*
 * Resizes the payload image, then uploads its bytes through the injected step API under the step's
 * id and payload type, returning that call's Either.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.ui.Step

suspend fun uploadStepImage(payload: StepImagePayload, step: Step): Either<Unit, Error> {
    val image = payload.image.resizeForSubmission(payload.image)
    return Injection.External.get(IStepAPI::class).upload(step.id, payload.type, image.toByteArray())
}
