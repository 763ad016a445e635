/*
 * Tracks the active verification step and the metadata gathered during it, and turns step changes,
 * images and metadata into payloads on the operational queue. Requests only enqueue payloads. The
 * current step changes only when confirmNewStep or reset is called. Metadata builds up in
 * queuedMetadata and is sent as one MetadataPayload before any status update other than STARTED.
 * In a demo session no step or metadata payloads are sent, but images are still queued.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.api.model.metadataTimestamp
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.metadata.NavigationMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.queue.IOperationalQueue
import com.ixvilix.docv.core.internal.patterns.queue.MetadataPayload
import com.ixvilix.docv.core.internal.patterns.queue.StepImagePayload
import com.ixvilix.docv.core.internal.patterns.queue.StepStartPayload
import com.ixvilix.docv.core.internal.patterns.queue.StepUpdatePayload
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.internal.utils.runSafe
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.Step

class StepService : IStepService {
    private val logger: ILogger by Injection.External.inject()
    private val operationalQueue: IOperationalQueue by Injection.External.inject()
    private val session: ISession by Injection.External.inject()

    /**
     * Entries stay in insertion order, each followed by its timestamp entry; the list is emptied
     * by sendStepMetadata and reset.
     */
    override val queuedMetadata = arrayListOf<IMetadata>()
    private fun clearQueuedMetadata() = queuedMetadata.clear()
    /**
     * Holds every confirmed step in order, and a type may appear more than once.
     */
    private val stepQueue: ArrayDeque<Step> = ArrayDeque()
    override var currentStep: Step = Step.NONE_STEP
        private set

    override fun addImage(image: IImageParcel, stepType: APIContract.Step.Type): IStepService {
        // The check uses the confirmed step's type, so until confirmNewStep runs, each image of a
        // new type sends another start request.
        if (stepType != currentStep.type) {
            requestNewStep(stepType)
        }
        // The image is queued even in demo mode and before its step is confirmed.
        operationalQueue.add(StepImagePayload(stepType, image))
        return this
    }

    override fun addMetadata(data: IMetadata): IStepService {
        runSafe("addMetadata") {
            // Each call adds two entries, the data and then its timestamp.
            queuedMetadata.add(data)
            queuedMetadata.add(metadataTimestamp(data))
        }
        return this
    }

    override fun addStep(type: APIContract.Step.Type, response: APIContract.Step.Response): Either<Step, Error> =
        Step(response.stepId, type, response.status)
            .also(::confirmNewStep)
            .let(::Success)

    override suspend fun update(step: Step, payload: StepUpdatePayload): Either<Unit, Error> =
        // The step argument supplies only the id. The new status always comes from the payload.
        Injection.External.get<IStepAPI>().update(step.id, APIContract.Step.Update.Request(status = payload.status))

    override fun confirmNewStep(step: Step) {
        stepQueue.add(step)
        currentStep = step
    }

    override fun confirmStepUpdate(payload: StepUpdatePayload) {
        // Without a valid current step, the update is logged and dropped.
        if (!currentStep.isValid()) {
            logger.error { "Unable to confirm Step update with no current step active." }
            return
        }
        // The status goes to whichever step is current; the payload's type is not consulted.
        currentStep.status = payload.status
    }

    override fun getStep(type: APIContract.Step.Type): Either<Step, Error> {
        // Searches from the end, so the latest confirmed step of that type wins: with A, B, A2
        // queued, getStep(A's type) returns A2.
        return stepQueue.lastOrNull { it.type == type }?.let { step ->
            Success(step)
        } ?: Failure(noStepError(type))
    }

    override fun onBackNavigation() {
        if (currentStep.isValid()) {
            // The navigation metadata is queued first so that the CANCELED update below sends it
            // ahead of the update payload.
            addMetadata(NavigationMetadata.backNavigationOccurred())
            requestStepUpdate(currentStep.type, APIContract.Step.Status.CANCELED)
        }
    }

    override fun requestNewStep(type: APIContract.Step.Type): IStepService {
        requestStepUpdate(type, APIContract.Step.Status.STARTED)
        return this
    }

    override fun requestStepUpdate(type: APIContract.Step.Type, newStatus: APIContract.Step.Status) {
        if (session.isDemo) return
        when (newStatus) {
            // A start does not send queued metadata; it waits for the next non-start update.
            APIContract.Step.Status.STARTED -> operationalQueue.add(StepStartPayload(type))
            else -> {
                sendStepMetadata()
                operationalQueue.add(StepUpdatePayload(type, newStatus))
            }
        }
    }

    override fun reset() {
        clearQueuedMetadata()
        stepQueue.clear()
        currentStep = Step.NONE_STEP
    }

    override fun sendStepMetadata() {
        // In demo mode this returns without clearing, so metadata keeps building up until reset;
        // an empty list sends no payload.
        if (session.isDemo || queuedMetadata.size < 1) return
        // toTypedArray copies the entries into a new array, so clearing the list afterwards leaves
        // the payload intact.
        operationalQueue.add(MetadataPayload(queuedMetadata.toTypedArray()))
        clearQueuedMetadata()
    }

    companion object {
        fun noStepError(type: APIContract.Step.Type) =
            Error("Step $type does not exists in the stepQueue.")
    }
}
