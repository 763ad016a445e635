/*
 * Builds network timing and throughput metadata: each function pairs one fixed key constant with
 * the caller's number through the inherited create.
 */
package com.ixvilix.docv.core.internal.metadata

object NetworkMetadata : IMetadataBuilder {

    const val authAuthenticationTimeKey = "auth_authentication_time_ms"
    const val authChallengeTimeKey = "auth_challenge_time_ms"
    const val authVerifyTimeKey = "auth_verify_time_ms"
    const val authRefreshTimeKey = "auth_refresh_time_ms"
    const val imageUploadSpeedKey = "image_upload_speed_MBps"
    const val imageUploadTimeKey = "image_upload_time_ms"
    const val modelDownloadSpeedKey = "document_model_download_speed_MBps"

    fun authAuthenticationTime(ms: Number) = create(authAuthenticationTimeKey, ms)

    fun authChallengeTime(ms: Number) = create(authChallengeTimeKey, ms)

    fun authRefreshTime(ms: Number) = create(authRefreshTimeKey, ms)

    fun authVerifyTime(ms: Number) = create(authVerifyTimeKey, ms)

    /**
     * The parameter is named ms, but the key names MBps. The number is forwarded without
     * conversion, so callers must supply the speed in that unit.
     */
    fun imageUploadSpeed(ms: Number) = create(imageUploadSpeedKey, ms)

    fun imageUploadTime(ms: Number) = create(imageUploadTimeKey, ms)

    fun modelDownloadSpeed(ms: Number) = create(modelDownloadSpeedKey, ms)
}
