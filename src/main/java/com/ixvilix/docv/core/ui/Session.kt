/*
 * Holds the state of one verification run: the tokens and workflow set by authorize, the chosen
 * document type and region, captured images grouped by kind, and any initialisation error.
 * Mutators return the same session so calls can be chained. The final result passes through a
 * shared flow: updateVerifiedStatus emits it and verifiedStatus waits for it with a timeout. reset
 * clears nearly everything, while resetForNewQrCode drops only the document type and images.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.JwtHandler
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.docv.core.workflow.Workflow
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class Session : ISession {
    private var accessToken: String? = null
    private var documentRegion: DocumentRegion? = null
    private var documentType: DocumentType? = null
    private var initializeError: IxvilixError? = null
    private var refreshToken: String? = null
    private var step: Step? = null
    private var transactionId: String? = null
    private var workflow: Workflow? = null
    private val verifiedStatusFlow = MutableSharedFlow<VerifiedStatus>()
    override fun accessOrNull() = accessToken

    override fun authorize(accessToken: String, refreshToken: String, workflow: Workflow): ISession {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        this.workflow = workflow
        // The transaction id is read from the access token's payload after the tokens and workflow
        // are stored.
        this.transactionId = JwtHandler(accessToken).payload.transactionId
        return this@Session
    }

    private val capturedImages = HashMap<SessionImageType, ArrayList<IImageParcel>>()

    /**
     * Images of a kind already present are appended to its list, and a new kind gets a fresh list.
     */
    override fun capture(type: SessionImageType, vararg images: IImageParcel): ISession {
        if (!capturedImages.containsKey(type)) {
            capturedImages[type] = ArrayList(images.asList())
        } else {
            capturedImages[type]?.addAll(images.asList())
        }
        return this@Session
    }

    override fun captured(type: SessionImageType): List<IImageParcel> {
        val images = capturedImages[type]
        // An absent or empty kind yields a new empty list; otherwise the stored list itself is
        // returned.
        return if (images?.isEmpty() == true) listOf() else images ?: listOf()
    }

    override fun documentRegionOrNull() = documentRegion
    override fun getDocumentType() = documentType

    override fun initializeErrorOrNull() = initializeError

    override fun isAuthenticated(): Boolean {
        // A null access token and an empty one both count as not authenticated.
        return !accessToken.isNullOrEmpty()
    }

    override fun isDemo(): Boolean = workflowOrNull()?.isDemoMode ?: false
    override fun refreshOrNull() = refreshToken

    /**
     * initializeError is left as it was.
     */
    override fun reset(): ISession {
        Injection.External.get(ILogger::class).debug { "Session variables reset." }

        workflow = null
        transactionId = null
        refreshToken = null
        accessToken = null
        documentType = null
        step = null
        documentRegion = null

        capturedImages.clear()

        return this@Session
    }

    override fun resetForNewQrCode(): ISession {
        documentType = null
        capturedImages.clear()

        return this@Session
    }

    override fun setDocumentRegion(documentRegion: DocumentRegion?) {
        this.documentRegion = documentRegion
    }

    fun setDocumentType(documentType: DocumentType?) {
        this.documentType = documentType
    }

    override fun setInitializeError(error: IxvilixError) {
        initializeError = error
    }

    override fun setWorkflow(workflow: Workflow) {
        this.workflow = workflow
    }

    /**
     * Counts distinct image kinds, not images, so three selfies and one front give 2.
     */
    override fun totalCaptured(): Int {
        return capturedImages.size
    }

    override fun transactionIdOrNull() = transactionId

    /**
     * Each transaction status maps one to one onto a verified status. With the flow's default
     * settings, an emit made while no one is collecting is not kept.
     */
    override suspend fun updateVerifiedStatus(status: APIContract.Transaction.Status) {
        verifiedStatusFlow.emit(
            when (status) {
                APIContract.Transaction.Status.ACCEPTED -> VerifiedStatus.ACCEPTED
                APIContract.Transaction.Status.DECLINED -> VerifiedStatus.DECLINED
                APIContract.Transaction.Status.REVIEW -> VerifiedStatus.REVIEW
                APIContract.Transaction.Status.ERROR -> VerifiedStatus.ERROR
            },
        )
    }

    override fun useDocumentType(type: DocumentType?): ISession {
        setDocumentType(type)
        return this@Session
    }

    /**
     * Only a status emitted while this call is waiting is seen. If none arrives within 10 s, ERROR
     * is returned instead.
     */
    override suspend fun verifiedStatus(): VerifiedStatus {
        return try {
            withTimeout(TIMEOUT_MILLIS) {
                verifiedStatusFlow.first()
            }
        } catch (e: TimeoutCancellationException) {
            VerifiedStatus.ERROR
        }
    }

    override fun workflowOrNull(): Workflow? {
        return workflow
    }

    companion object {
        const val TIMEOUT_MILLIS = 10000L
    }
}
