/*
 * Contract for one verification session's state: the chosen workflow, document type and region,
 * and the access and refresh tokens that authorize sets together. It also holds captured images
 * grouped by SessionImageType, the transaction id, the verified status and any initialize error.
 * Methods that return ISession let calls be chained.
 */
package com.ixvilix.docv.core.ui;

import com.ixvilix.docv.core.internal.api.APIContract;
import com.ixvilix.docv.core.internal.imagery.IImageParcel;
import com.ixvilix.docv.core.response.errors.external.IxvilixError;
import com.ixvilix.docv.core.workflow.Workflow;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISession {
   @Nullable
   Workflow workflowOrNull();

   void setWorkflow(@NotNull Workflow workflow);

   @Nullable
   DocumentType getDocumentType();

   @Nullable
   DocumentRegion documentRegionOrNull();

   void setDocumentRegion(@Nullable DocumentRegion documentRegion);

   boolean isDemo();

   @NotNull
   ISession useDocumentType(@Nullable DocumentType documentType);

   @NotNull
   ISession authorize(@NotNull String access, @NotNull String refresh, @NotNull Workflow workflow);

   @Nullable
   String accessOrNull();

   @Nullable
   String refreshOrNull();

   boolean isAuthenticated();

   /**
    * Varargs, so one call can add several images of the same type.
    */
   @NotNull
   ISession capture(@NotNull SessionImageType type, @NotNull IImageParcel... images);

   @NotNull
   List<IImageParcel> captured(@NotNull SessionImageType type);

   int totalCaptured();

   @NotNull
   ISession reset();

   @NotNull
   ISession resetForNewQrCode();

   @Nullable
   String transactionIdOrNull();

   /**
    * Kotlin suspend signature: the result arrives through the Continuation, and the returned
    * Object is either the VerifiedStatus or the coroutine suspension marker.
    */
   @Nullable
   Object verifiedStatus(@NotNull Continuation<? super VerifiedStatus> continuation);

   @Nullable
   Object updateVerifiedStatus(@NotNull APIContract.Transaction.Status status, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   IxvilixError initializeErrorOrNull();

   void setInitializeError(@NotNull IxvilixError error);
}
