/*
 * Declares a client that streams image-quality feedback. Each suspending method takes an
 * IImageParcel and resolves to a Kotlin Flow, which may emit any number
 * of responses for one image. Document checks, selfie checks and verification each have their own
 * response type.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import kotlinx.coroutines.flow.Flow

interface IFeedbackClient<T> {
    suspend fun sendDocument(image: IImageParcel): Flow<DocumentQualityCheckResponse>

    /**
     * Selfie checks use SelfieQualityCheckResponse rather than the document check type.
     */
    suspend fun sendSelfie(image: IImageParcel): Flow<SelfieQualityCheckResponse>

    /**
     * Yields DocumentVerifyResponse items instead of quality checks.
     */
    suspend fun verify(image: IImageParcel): Flow<DocumentVerifyResponse>
}
