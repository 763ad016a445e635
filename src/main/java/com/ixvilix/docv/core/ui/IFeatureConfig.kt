/*
 * Contract for feature settings: updateFeatureConfig takes a fetched response and reset is its
 * counterpart. The getters expose auto-capture switches for documents, passports and selfies,
 * post-capture and SMS settings, an initial capture delay, and model and cropping flags.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.timer.Milliseconds

interface IFeatureConfig {
    val isDocAutoCaptureEnabled: Boolean

    val isPassportAutoCaptureEnabled: Boolean

    val isSelfieAutoCaptureEnabled: Boolean

    fun getPostCaptureConfig(): APIContract.FeatureConfig.PostCaptureConfig

    fun getInitialCaptureDelay(): Milliseconds

    fun getSmsConfig(): APIContract.FeatureConfig.D2mSmsConfig

    fun shouldInitializeDocumentModel(): Boolean

    fun isEnableNewCropping(): Boolean

    fun reset()

    fun updateFeatureConfig(response: APIContract.FeatureConfig.Response)
}
