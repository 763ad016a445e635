/*
 * Holds the capture settings received from the server and answers capture-flow questions from
 * them. updateFeatureConfig overwrites the stored settings, and the getters read them later. The
 * capture delay also depends on the session's current document type, and model initialisation
 * depends on the workflow. Session and workflow are resolved lazily on first use, so both must be
 * registered before those getters run.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.timer.Milliseconds
import com.ixvilix.docv.core.workflow.IWorkFlow

class FeatureConfig : IFeatureConfig {
    private val sessionLazy: Lazy<ISession> = Injection.External.inject(ISession::class)
    private val session get() = sessionLazy.value

    private val workFlowLazy: Lazy<IWorkFlow> = Injection.External.inject(IWorkFlow::class)
    private val workFlow get() = workFlowLazy.value

    private var enableNewCropping: Boolean = false

    private var d2mSmsConfig =
        APIContract.FeatureConfig.D2mSmsConfig()

    private var postCaptureConfig =
        APIContract.FeatureConfig.PostCaptureConfig()

    /**
     * Until a response arrives, documents and passports have auto capture off with a 3000 ms
     * delay, while selfie auto capture starts on.
     */
    private var documentCapture =
        APIContract.FeatureConfig.DocumentCapture(auto = false, enabled = false, captureDelay = 3000)
    private var passportCapture =
        APIContract.FeatureConfig.PassportCapture(auto = false, enabled = false, captureDelay = 3000)
    private var selfieCapture =
        APIContract.FeatureConfig.SelfieCapture(auto = true, enabled = true, captureDelay = 0)
    /**
     * Passports, visas and travel documents use the passport delay. Any other or null type uses
     * the document delay, for example 3000 ms before any update.
     */
    override fun getInitialCaptureDelay(): Milliseconds = Milliseconds(
        when (session.documentType) {
            DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> passportCapture.captureDelay
            else -> documentCapture.captureDelay
        },
    )

    override fun getPostCaptureConfig() = postCaptureConfig
    override fun getSmsConfig() = d2mSmsConfig

    override val isDocAutoCaptureEnabled get() = documentCapture.enabled && documentCapture.auto

    override fun isEnableNewCropping(): Boolean = enableNewCropping

    override val isPassportAutoCaptureEnabled get() = passportCapture.enabled && passportCapture.auto

    override val isSelfieAutoCaptureEnabled get() = selfieCapture.enabled && selfieCapture.auto

    /**
     * Unlike the initial values, this also turns selfie auto capture off.
     */
    override fun reset() {
        documentCapture = APIContract.FeatureConfig.DocumentCapture(false, false)
        passportCapture = APIContract.FeatureConfig.PassportCapture(false, false)
        selfieCapture = APIContract.FeatureConfig.SelfieCapture(false, false)
    }

    /**
     * True only when the workflow allows document auto capture and document or passport capture is
     * both enabled and auto.
     */
    override fun shouldInitializeDocumentModel(): Boolean =
        workFlow.isDocumentAutoCaptureEnabled && (isDocAutoCaptureEnabled || isPassportAutoCaptureEnabled)

    override fun updateFeatureConfig(response: APIContract.FeatureConfig.Response) {
        // A later entry of the same kind overwrites an earlier one, and kinds missing from the
        // response keep their previous values.
        response.configurations.forEach { featureConfig ->
            when (featureConfig) {
                is APIContract.FeatureConfig.DocumentCapture -> documentCapture = featureConfig
                is APIContract.FeatureConfig.PassportCapture -> passportCapture = featureConfig
                is APIContract.FeatureConfig.SelfieCapture -> selfieCapture = featureConfig
            }
        }
        // Always replaced, unlike the capture entries above.
        d2mSmsConfig = response.d2mSms
        postCaptureConfig = response.postCaptureConfig
    }
}
