/*
 * Measures how long named SDK operations take and records each duration as step metadata. A start
 * call asks the injected ITimer for a handle and stores it in the shared activeTimers map under a
 * TimerKey. A later log call for that key reads the handle's elapsed duration, cancels the timer,
 * turns the duration into metadata and passes it to IStepService. The start call must come before
 * the log call for the same key; otherwise the log call only writes an error.
 * resetOperationalTimer cancels and forgets every pending handle.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.SizeConverter
import com.ixvilix.docv.core.internal.SpeedCalculator
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.DocumentCaptureMetadata
import com.ixvilix.docv.core.internal.metadata.LoggingMetadata
import com.ixvilix.docv.core.internal.metadata.NetworkMetadata
import com.ixvilix.docv.core.internal.metadata.SubmissionMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.internal.timer.getCurrentTime

interface OperationalTimer {

    /**
     * Each key carries a mapper from a duration to its metadata entry. If the mapper returns null,
     * logDurationMetaData adds no metadata for that key but still removes its handle.
     */
    enum class TimerKey(val withDuration: (Long) -> IMetadata?) {
        SDK_LOAD(SdkLoadTimeMapper),
        FACE_MODEL_LOAD_TIME(FaceModelLoadTimeMapper),
        CAMERA_FEED_LOAD_TIME(CameraFeedLoadTimeMapper),
        AUTH_AUTHENTICATION(AuthAuthenticationTimeMapper),
        AUTH_CHALLENGE(AuthChallengeTimeMapper),
        AUTH_VERIFY(AuthVerifyTimeMapper),
        AUTH_REFRESH(AuthRefreshTimeMapper),
        IMAGE_META_DATA(ImageMetaDataNullMapper),
        DOCUMENT_MODEL_META_DATA(DocumentModelMetaDataNullMapper)
    }

    companion object {
        /**
         * This map lives in the companion, so every implementer shares one set of open handles.
         * Starting a key again replaces the handle stored for it.
         */
        val activeTimers: MutableMap<TimerKey, Int> = mutableMapOf()

        // Use this to capture the time from when the SDK was initialized
        var startTime = 0L
    }

    val sdkStartTime: Long
        get() = startTime

    /**
     * startTime is set after the SDK_LOAD timer starts, so sdkStartTime reads 0 until this method
     * is first called.
     */
    fun startSDKInitialLoadTimer() {
        startDurationTimer(TimerKey.SDK_LOAD)
        startTime = getCurrentTime()
    }

    fun startDurationTimer(key: TimerKey) {
        // Every timer is started with ITimer.LOAD_TIMEOUT, and only the returned handle is kept.
        activeTimers[key] = Injection.External.get(ITimer::class).start(ITimer.LOAD_TIMEOUT)
    }

    fun startImageMetaDataTimer(){
        startDurationTimer(TimerKey.IMAGE_META_DATA)
    }

    fun startModelMetaDataTimer() {
        startDurationTimer(TimerKey.DOCUMENT_MODEL_META_DATA)
    }

    fun logDurationMetaData(key: TimerKey) {
        activeTimers[key]?.let { handle ->
            val duration = Injection.External.get(ITimer::class).getCurrentDuration(handle)
            Injection.External.get(ITimer::class).cancelTimer(handle)
            // The duration is mapped through the key's own mapper.
            key.withDuration(duration)?.let {
                Injection.External.get(IStepService::class).addMetadata(it)
            }
            removeTimer(key)
        } ?: logMissingHandle(key)
    }

    /**
     * Works like logDurationMetaData for IMAGE_META_DATA, but builds four entries from the
     * duration and the payload byte count instead of using the key's mapper.
     */
    fun logImageMetaData(type: APIContract.Step.Type, payloadSize: Int) {
        activeTimers[TimerKey.IMAGE_META_DATA]?.let { handle ->
            val duration = Injection.External.get(ITimer::class).getCurrentDuration(handle)
            Injection.External.get(ITimer::class).cancelTimer(handle)
            val sizeInMegabytes = SizeConverter.bytesToMegabytes(payloadSize)
            // Both the size and the speed come from the same payload byte count; the speed is
            // paired with the measured upload duration.
            val uploadSpeed = SpeedCalculator.calculateSpeed(payloadSize, duration)

            // The addMetadata calls are chained, so the four entries are added in this order to
            // one IStepService.
            Injection.External.get(IStepService::class)
                .addMetadata(SubmissionMetadata.uploadSuccessOfType(type))
                .addMetadata(DocumentCaptureMetadata.imageSize(sizeInMegabytes))
                .addMetadata(NetworkMetadata.imageUploadTime(duration))
                .addMetadata(NetworkMetadata.imageUploadSpeed(uploadSpeed))

            removeTimer(TimerKey.IMAGE_META_DATA)
        } ?: logMissingHandle(TimerKey.IMAGE_META_DATA)
    }

    fun logSDKInitialLoad(isDesktopClient: Boolean = false) {
        activeTimers[TimerKey.SDK_LOAD]?.let { handle ->
            val duration = Injection.External.get(ITimer::class).getCurrentDuration(handle)
            Injection.External.get(ITimer::class).cancelTimer(handle)

            Injection.External.get(ILogger::class).info { "Load time (ms): $duration, is desktop client: $isDesktopClient" }

            // The duration is the same in both branches; the flag chooses only which load-time
            // entry records it.
            val metaData =
                if (isDesktopClient) LoggingMetadata.desktopToMobileInitialLoadTime(duration) else LoggingMetadata.sdkInitialLoadTime(duration)
            Injection.External.get(IStepService::class).addMetadata(metaData)
            removeTimer(TimerKey.SDK_LOAD)
        } ?: logMissingHandle(TimerKey.SDK_LOAD)
    }

    fun resetOperationalTimer() {
        // Each handle is cancelled before the map is cleared, so that no timer is left running
        // without a key.
        activeTimers.forEach {
            Injection.External.get(ITimer::class).cancelTimer(it.value)
        }
        activeTimers.clear()
    }

    private fun removeTimer(key: TimerKey) {
        activeTimers.remove(key)
    }

    /**
     * A missing handle produces only an error log: no metadata is added and nothing is thrown.
     */
    private fun logMissingHandle(key: TimerKey) {
        Injection.External.get(ILogger::class).error { "Failed to find handle for: ${key.name}" }
    }
}
