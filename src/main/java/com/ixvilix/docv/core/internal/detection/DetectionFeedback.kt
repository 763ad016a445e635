/*
 * Wraps a RemoteRecognizer so that document and selfie quality-check responses go back to the
 * caller and are also forwarded, one by one as they are emitted, to an injected
 * IRemoteFeedbackFlow. Document verify responses are passed through without being forwarded.
 */
package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.api.gRPC.IRemoteFeedbackFlow
import com.ixvilix.docv.core.internal.api.gRPC.RemoteRecognizer
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class DetectionFeedback {
    /**
     * Resolved through Injection.External and read via value on every getFeedbackFlow call, so
     * each forwarded event goes to whatever instance that lookup yields.
     */
    private val feedbackFlow = Injection.External.inject(IRemoteFeedbackFlow::class)

    private val recognizer = RemoteRecognizer()

    fun getFeedbackFlow() = feedbackFlow.value

    suspend fun sendDocumentImageForFeedback(parcel: IImageParcel): Flow<DocumentQualityCheckResponse> {
        // onEach is lazy: events reach the feedback flow only while the returned Flow is
        // collected, once per emitted response.
        return recognizer.getDocumentFeedback(parcel).onEach {
            getFeedbackFlow().sendEvent(it)
        }
    }

    suspend fun sendImageForVerifyResponse(parcel: IImageParcel): Flow<DocumentVerifyResponse> {
        return recognizer.verifyDocument(parcel)
    }

    suspend fun sendSelfieImageForFeedback(parcel: IImageParcel): Flow<SelfieQualityCheckResponse> {
        return recognizer.getSelfieFeedback(parcel).onEach {
            getFeedbackFlow().sendEvent(it)
        }
    }
}
