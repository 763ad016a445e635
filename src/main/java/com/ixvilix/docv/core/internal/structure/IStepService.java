/*
 * Coordinates the steps of a verification session through paired calls. requestNewStep asks for a
 * step, and confirmNewStep follows once that step exists. requestStepUpdate asks for a status
 * change, and confirmStepUpdate acknowledges it when the back end reports it. Metadata is
 * collected and then flushed: addMetadata queues entries, getQueuedMetadata exposes the queue, and
 * sendStepMetadata sends the entries and empties the queue. addImage ties an image to a step type,
 * creating and confirming the step first when none matches.
 */
package com.ixvilix.docv.core.internal.structure;

import com.ixvilix.docv.core.internal.api.APIContract;
import com.ixvilix.docv.core.internal.api.model.IMetadata;
import com.ixvilix.docv.core.internal.imagery.IImageParcel;
import com.ixvilix.docv.core.internal.patterns.queue.StepUpdatePayload;
import com.ixvilix.docv.core.internal.patterns.railway.Either;
import com.ixvilix.docv.core.ui.Step;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * A missing step is reported as a value, not an exception: getStep puts the Error on the Right of
 * its Either. getCurrentStep never returns null and may return a default step. requestNewStep
 * returns the service rather than the step, so the new step is read through getStep or
 * getCurrentStep. reset clears steps, queues and caches together, so metadata still queued is
 * dropped if reset runs before sendStepMetadata.
 */
public interface IStepService {
    /**
     * Retrieves a step of the specified type, if one exists for the current verification session.
     *
     * @param stepType The type of step to retrieve.
     * @return An Either containing the matching Step (Left) or an Error (Right), if not found.
     */
    @NotNull
    Either<Step, Error> getStep(@NotNull APIContract.Step.Type stepType);

    /**
     * Returns the currently active or most recent step in the session.
     * May return a default step if none has been set.
     */
    @NotNull
    Step getCurrentStep();

    /**
     * Requests a status update for the specified step type.
     * This can be used to transition the step to a new status, such as "in progress" or "outstanding".
     *
     * @param step The step type to update.
     * @param status The desired new status.
     */
    void requestStepUpdate(@NotNull APIContract.Step.Type step, @NotNull APIContract.Step.Status status);

    /**
     * Starts or generates a new step session of the given type.
     * If the step is supported in the current configuration, it will be returned; otherwise, an empty step is generated.
     *
     * @param stepType The type of step to request.
     * @return The current [IStepService] for chaining additional operations.
     */
    @NotNull
    IStepService requestNewStep(@NotNull APIContract.Step.Type stepType);

    /**
     * Confirms the creation of a new step by sending its associated metadata.
     *
     * @param newStep The step that was successfully created.
     */
    void confirmNewStep(@NotNull Step newStep);

    /**
     * Confirms that a step status update has been received and processed by the back end.
     * This is typically called after receiving a "step updated" event from the API.
     *
     * @param payload The payload containing the updated step and its status.
     */
    void confirmStepUpdate(@NotNull StepUpdatePayload payload);

    /**
     * Adds metadata to the current active step session.
     * This metadata may be added to any step type that is in an active state.
     *
     * @param metadata The metadata object to queue.
     * @return The [IStepService] instance for chaining.
     */
    @NotNull
    IStepService addMetadata(@NotNull IMetadata metadata);

    /**
     * Adds an image to the specified step's image collection.
     * If no matching step exists, a new one is created and confirmed before adding the image.
     *
     * @param image The image payload to attach.
     * @param stepType The step to which the image should be associated.
     * @return The [IStepService] instance for chaining.
     */
    @NotNull
    IStepService addImage(@NotNull IImageParcel image, @NotNull APIContract.Step.Type stepType);

    /**
     * Returns the current list of queued metadata entries.
     * This list is used when sending metadata in a `sendStepMetadata()` call.
     */
    @NotNull
    ArrayList<IMetadata> getQueuedMetadata();

    /**
     * Sends all queued metadata associated with the current step to the API,
     * and the metadata queue is cleared upon completion.
     */
    void sendStepMetadata();

    /**
     * Resets the step service to its initial state.
     * Clears current steps, queues, and internal caches.
     */
    void reset();

    /**
     * Called when the app handles a back navigation.
     * Used to track how the user interacted with the UI.
     */
    void onBackNavigation();
}
