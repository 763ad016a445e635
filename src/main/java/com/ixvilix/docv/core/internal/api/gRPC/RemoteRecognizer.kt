/*
 * Converts feedback and verification replies into the app's response classes, taking them either
 * from the gRPC ImageFeedback messages or from the multipart Feedback model. It also picks which
 * document side a new capture targets. gRPC enums are mapped by their wire numbers through each
 * enum's fromInt, and the gRPC conversions log the mapped result before returning it.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.ixvilix.docv.core.internal.api.gRPC.enums.BackImageRequirement
import com.ixvilix.docv.core.internal.api.gRPC.enums.DocumentExpirationCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.DocumentSupportCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.QualityCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.ResultCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.SelfieDetection
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentDetectionDetail
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse
import com.ixvilix.docv.core.internal.api.multipart.Feedback
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.ui.IImageManager
import feedback.v1.ImageFeedback

fun ImageFeedback.DocumentQualityCheckResponse.toDocumentQualityCheckResponse(): DocumentQualityCheckResponse {
    val feedback = DocumentQualityCheckResponse(
        imageId = this.clientImageId,
        documentDetected = QualityCheck.fromInt(this.hasDetection.number),
        documentDetectionDetail = DocumentDetectionDetail(
            requiresBack = this.detectionDetail.requiresBack,
            isPassport = this.detectionDetail.isPassport
        ),
        hasBlur = QualityCheck.fromInt(this.hasBlur.number),
        hasGlare = QualityCheck.fromInt(this.hasGlare.number),
        tooClose = QualityCheck.fromInt(this.tooClose.number),
        tooFar = QualityCheck.fromInt(this.tooFar.number)
    )
    Injection.External.get(ILogger::class).debug { "DocumentQualityCheckResponse: $feedback" }
    return feedback
}


/**
 * Multipart feedback is given as booleans here and translated into QualityCheck values, so it can
 * share the response type used for gRPC replies.
 */
fun Feedback.DocumentQualityCheck.toDocumentQualityCheckResponse(): DocumentQualityCheckResponse {
    val feedback = DocumentQualityCheckResponse(
        imageId = this.imageId,
        documentDetected = if (this.hasDetection == true) QualityCheck.QUALITY_CHECK_PASSED else QualityCheck.QUALITY_CHECK_FAILED,
        documentDetectionDetail = DocumentDetectionDetail(
            requiresBack = this.requiresBack,
            isPassport = this.isPassport
        ),
        hasBlur = if (this.hasBlur == true) QualityCheck.QUALITY_CHECK_FAILED else QualityCheck.QUALITY_CHECK_PASSED,
        hasGlare = QualityCheck.QUALITY_CHECK_PASSED,
        tooClose = QualityCheck.QUALITY_CHECK_PASSED,
        tooFar = QualityCheck.QUALITY_CHECK_PASSED,
    )
    return feedback
}

/**
 * Targets the back side once the image manager holds an accepted front image id, and the front
 * side while that id is null.
 */
fun currentImageContext(): ImageFeedback.ImageContext {
    val sessionIdFront = Injection.External.get(IImageManager::class).getAcceptedFrontImageId()
    return if (sessionIdFront != null) ImageFeedback.ImageContext.IMAGE_CONTEXT_BACK else ImageFeedback.ImageContext.IMAGE_CONTEXT_FRONT
}

fun ImageFeedback.SelfieQualityCheckResponse.toSelfieQualityCheckResponse(): SelfieQualityCheckResponse {
    val feedback = SelfieQualityCheckResponse(
        clientImageID = this.clientImageId,
        selfieDetected = SelfieDetection.fromInt(this.selfieDetected.number),
        hasBlur = QualityCheck.fromInt(this.hasBlur.number),
        hasGlare = QualityCheck.fromInt(this.hasGlare.number),
        multipleFaces = QualityCheck.fromInt(this.multipleFaces.number),
        tooClose = QualityCheck.fromInt(this.tooClose.number),
        tooFar = QualityCheck.fromInt(this.tooFar.number)
    )
    Injection.External.get(ILogger::class).debug { "SelfieQualityCheckResponse: $feedback" }
    return feedback
}

fun ImageFeedback.DocumentVerifyResponse.toDocumentVerifyResponse(): DocumentVerifyResponse {

    // Copies the classified type and the image id list unchanged and maps each check through its
    // matching enum by number. This reply is logged at info level rather than debug.
    val feedback = DocumentVerifyResponse(
        classifiedDocument = classifiedDocument,
        supportedDocumentCheck = DocumentSupportCheck.fromInt(supportedDocument.number),
        documentExpirationCheck = DocumentExpirationCheck.fromInt(expiredDocument.number),
        backImageRequirement = BackImageRequirement.fromInt(backImageRequirement.number),
        documentTypeAccepted = ResultCheck.fromInt(documentTypeAccepted.number),
        documentCountryAccepted = ResultCheck.fromInt(documentCountryAccepted.number),
        documentJurisdictionAccepted = ResultCheck.fromInt(documentJurisdictionAccepted.number),
        documentDetected = ResultCheck.fromInt(documentDetected.number),
        blur = ResultCheck.fromInt(blur.number),
        glare = ResultCheck.fromInt(glare.number),
        skewed = ResultCheck.fromInt(skewed.number),
        bright = ResultCheck.fromInt(bright.number),
        imageIds = imageIdsList
    )
    Injection.External.get(ILogger::class).info { "Post Capture Service Response: $feedback" }
    return feedback
}

/**
 * Implements IRemoteRecognizer by forwarding each call unchanged to a GrpcClient that it creates
 * itself. There is no other state, so every recognizer instance owns its own client.
 */
class RemoteRecognizer : IRemoteRecognizer {
    val feedbackClient: IFeedbackClient<DocumentQualityCheckResponse> = GrpcClient()

    override suspend fun getDocumentFeedback(image: IImageParcel) = feedbackClient.sendDocument(image)

    // Forwards the call in the same way, with the selfie response type.
    override suspend fun getSelfieFeedback(image: IImageParcel) = feedbackClient.sendSelfie(image)

    // verifyDocument maps to the client's verify method.
    override suspend fun verifyDocument(image: IImageParcel) = feedbackClient.verify(image)
}
