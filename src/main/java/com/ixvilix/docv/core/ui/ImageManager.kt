/*
 * Records which image kinds were uploaded during the run and the id of the accepted front image.
 * It decides that uploading is done by comparing the number of distinct uploaded kinds with the
 * number of kinds the session has captured.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

class ImageManager : IImageManager {
    private val sessionLazy: Lazy<ISession> = Injection.External.inject(ISession::class)
    private val session get() = sessionLazy.value
    private val loggerLazy: Lazy<ILogger> = Injection.External.inject(ILogger::class)
    private val logger get() = loggerLazy.value

    private val uploadedImageTypes = mutableListOf<SessionImageType>()
    private var acceptedFrontImageId: String? = null

    override fun addAcceptedFrontImageId(id: String) {
        logger.info {
            "Adding accepted front imageID: $id"
        }
        acceptedFrontImageId = id
    }

    /**
     * Any step other than selfie or document back counts as document front. Repeated uploads are
     * appended, not merged.
     */
    override fun addUploadedImageType(type: APIContract.Step.Type) {
        when (type) {
            APIContract.Step.Type.SELFIE -> uploadedImageTypes.add(SessionImageType.SELFIE)
            APIContract.Step.Type.DOCUMENT_BACK -> uploadedImageTypes.add(SessionImageType.DOCUMENT_BACK)
            else -> {
                uploadedImageTypes.add(SessionImageType.DOCUMENT_FRONT)
            }
        }
    }

    override fun getAcceptedFrontImageId() = acceptedFrontImageId

    /**
     * Compares the number of distinct uploaded kinds with the number of distinct kinds captured. For
     * example, front and back captured and each uploaded once gives 2 == 2.
     */
    override fun isUploadComplete(): Boolean = uploadedImageTypes.distinct().size == session.totalCaptured()

    override fun isUploadCompleteFor(type: APIContract.Step.Type) = when (type) {
        APIContract.Step.Type.SELFIE -> uploadedImageTypes.contains(SessionImageType.SELFIE)
        APIContract.Step.Type.DOCUMENT_BACK -> uploadedImageTypes.contains(SessionImageType.DOCUMENT_BACK)
        else -> uploadedImageTypes.contains(SessionImageType.DOCUMENT_FRONT)
    }

    override fun reset() {
        uploadedImageTypes.clear()
        acceptedFrontImageId = null
    }
}
