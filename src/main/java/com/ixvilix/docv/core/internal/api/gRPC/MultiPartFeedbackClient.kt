/*
 * Serves document quality checks through MultiPartClient, wrapping each request in a flow that
 * emits one converted DocumentQualityCheckResponse.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse
import com.ixvilix.docv.core.internal.api.multipart.MultiPartClient
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class MultiPartFeedbackClient : IFeedbackClient<DocumentQualityCheckResponse> {
    private val client = MultiPartClient()

    override suspend fun sendDocument(parcel: IImageParcel): Flow<DocumentQualityCheckResponse> {
        return callbackFlow<DocumentQualityCheckResponse> {
            // The request runs when the flow is collected, not when sendDocument is called.
            val feedback = client.feedbackForCapture(parcel)
            send(feedback.toDocumentQualityCheckResponse())
            // Keeps the flow open after its single emission until the collector cancels;
            // callbackFlow throws IllegalStateException if the block returns without this call.
            awaitClose()
        }
    }

    override suspend fun sendSelfie(parcel: IImageParcel): Flow<SelfieQualityCheckResponse> {
        TODO("Not yet implemented")
    }

    override suspend fun verify(parcel: IImageParcel): Flow<DocumentVerifyResponse> {
        TODO("Not yet implemented")
    }
}
