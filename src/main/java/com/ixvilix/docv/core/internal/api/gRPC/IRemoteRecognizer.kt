/*
 * Declares the recognizer that callers use for feedback on captured images. It mirrors
 * IFeedbackClient method for method, with document feedback, selfie feedback and document
 * verification. Each is a suspending call that resolves to a Flow of typed responses.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import kotlinx.coroutines.flow.Flow

interface IRemoteRecognizer {
    /**
     * The Flow may emit several quality results for one document image.
     */
    suspend fun getDocumentFeedback(image: IImageParcel): Flow<DocumentQualityCheckResponse>

    /**
     * Uses the same form as document feedback but with selfie response types.
     */
    suspend fun getSelfieFeedback(image: IImageParcel): Flow<SelfieQualityCheckResponse>

    /**
     * Resolves to verification results rather than quality checks.
     */
    suspend fun verifyDocument(image: IImageParcel): Flow<DocumentVerifyResponse>
}
