/*
 * Builds load-time and retry-exhaustion entries; one of them reads logger state at the moment it
 * is created.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

object LoggingMetadata : IMetadataBuilder {
    const val retryAttemptsExhaustedKey = "retry_attempts_exhausted"
    const val initialSdkLoadTimeKey = "initial_sdk_load_time"
    const val initialDesktopToMobileLoadTimeKey = "initial_desktop_to_mobile_load_time"

    /**
     * This calls remote on the ILogger taken from Injection.External when the function runs, then
     * joins the elements with ", ", so an empty result records "".
     */
    fun retryAttemptsExhausted(): IMetadata = create(
        retryAttemptsExhaustedKey,
        Injection.External[ILogger::class].remote().joinToString()
    )

    fun sdkInitialLoadTime(time: Number): IMetadata =
        create(
            initialSdkLoadTimeKey, time
        )

    fun desktopToMobileInitialLoadTime(time: Number): IMetadata = create(
        initialDesktopToMobileLoadTimeKey,
        time
    )

    /**
     * The url itself serves as the key, so each distinct url produces its own entry key.
     */
    fun apiCallResponseTime(url: String, time: Number): IMetadata = create(url, time)
}
