/*
 * Implements IRemoteRecognizer by forwarding each call unchanged to a GrpcClient that it creates
 * itself. The caller's Continuation is passed straight through, so suspension and results come
 * from the client. There is no other state, so every recognizer instance owns its own client.
 */
package com.ixvilix.docv.core.internal.api.gRPC;

import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse;
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse;
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse;
import com.ixvilix.docv.core.internal.imagery.IImageParcel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteRecognizer implements IRemoteRecognizer {
    /**
     * Created during construction and declared public final, so it cannot be replaced with another
     * client without changing this class.
     */
    @NotNull
    public final IFeedbackClient<DocumentQualityCheckResponse> feedbackClient = new GrpcClient();

    @Override
    @Nullable
    public Object getDocumentFeedback(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<DocumentQualityCheckResponse>> continuation
    ) {
        // Returns the client's value as-is, including the suspension marker, which lets the
        // caller's coroutine suspend correctly.
        return feedbackClient.sendDocument(image, continuation);
    }

    @Override
    @Nullable
    public Object getSelfieFeedback(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<SelfieQualityCheckResponse>> continuation
    ) {
        // Forwards the call in the same way, with the selfie response type.
        return feedbackClient.sendSelfie(image, continuation);
    }

    @Override
    @Nullable
    public Object verifyDocument(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<DocumentVerifyResponse>> continuation
    ) {
        // verifyDocument maps to the client's verify method.
        return feedbackClient.verify(image, continuation);
    }
}
