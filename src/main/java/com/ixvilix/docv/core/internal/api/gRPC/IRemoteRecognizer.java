/*
 * Declares the recognizer that callers use for feedback on captured images. It mirrors
 * IFeedbackClient method for method, with document feedback, selfie feedback and document
 * verification. Each is a suspending call that resolves to a Flow of typed responses.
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

public interface IRemoteRecognizer {

    /**
     * The Flow may emit several quality results for one document image.
     */
    @Nullable
    Object getDocumentFeedback(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<DocumentQualityCheckResponse>> continuation
    );

    /**
     * Uses the same form as document feedback but with selfie response types.
     */
    @Nullable
    Object getSelfieFeedback(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<SelfieQualityCheckResponse>> continuation
    );

    /**
     * Resolves to verification results rather than quality checks.
     */
    @Nullable
    Object verifyDocument(
            @NotNull IImageParcel image,
            @NotNull Continuation<? super Flow<DocumentVerifyResponse>> continuation
    );
}
