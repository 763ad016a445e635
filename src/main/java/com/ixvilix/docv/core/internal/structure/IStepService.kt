/*
 * Coordinates the steps of a verification session through paired calls. requestNewStep asks for a
 * step, and confirmNewStep follows once that step exists. requestStepUpdate asks for a status
 * change, and confirmStepUpdate acknowledges it when the back end reports it. Metadata is
 * collected and then flushed: addMetadata queues entries, getQueuedMetadata exposes the queue, and
 * sendStepMetadata sends the entries and empties the queue. addImage ties an image to a step type,
 * creating and confirming the step first when none matches.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.queue.StepUpdatePayload
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.ui.Step

interface IStepService {
    fun getStep(stepType: APIContract.Step.Type): Either<Step, Error>

    val currentStep: Step

    fun requestStepUpdate(step: APIContract.Step.Type, status: APIContract.Step.Status)

    fun requestNewStep(stepType: APIContract.Step.Type): IStepService

    fun confirmNewStep(newStep: Step)

    fun confirmStepUpdate(payload: StepUpdatePayload)

    /**
     * Takes a step the back end has created for this type.
     */
    fun addStep(type: APIContract.Step.Type, response: APIContract.Step.Response): Either<Step, Error>

    /**
     * Sends the payload's status for this step to the back end.
     */
    suspend fun update(step: Step, payload: StepUpdatePayload): Either<Unit, Error>

    fun addMetadata(metadata: IMetadata): IStepService

    fun addImage(image: IImageParcel, stepType: APIContract.Step.Type): IStepService

    val queuedMetadata: ArrayList<IMetadata>

    fun sendStepMetadata()

    fun reset()

    fun onBackNavigation()
}
