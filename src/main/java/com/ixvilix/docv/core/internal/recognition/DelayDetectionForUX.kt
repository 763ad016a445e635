/*
 * Runs a callback right away for selfie capture, but for document capture hands it to the
 * inherited delayCallsUntilElapsed together with an initial delay read from the injected feature
 * config. The delay is resolved once, on first use, and then reused.
 */
package com.ixvilix.docv.core.internal.recognition

import com.ixvilix.docv.core.internal.detection.IDetectionDelegate
import com.ixvilix.docv.core.internal.detection.SelfieDelegate
import com.ixvilix.docv.core.internal.patterns.debounce.DelayInitialCall
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.timer.Milliseconds
import com.ixvilix.docv.core.ui.IFeatureConfig

/**
 * Delays detection calls for document capture until the configured initial capture delay has elapsed.
 * Selfie detection calls are passed through immediately.
 */
class DelayDetectionForUX(val recognizer: IDetectionDelegate<*>) : DelayInitialCall() {
    /**
     * The amount of time to delay processing initial recognition results.
     */
    val initialDelay: Milliseconds by lazy {
        // Resolved lazily, so IFeatureConfig only has to be registered before the first
        // document-capture call, not when this object is built.
        Injection.External.get(IFeatureConfig::class).getInitialCaptureDelay()
    }

    fun forDocumentCaptureOnly(onCallAllowed: () -> Unit) {
        // The branch depends only on the concrete type of the recognizer given at construction.
        if (recognizer is SelfieDelegate) {
            onCallAllowed()
        } else {
            delayCallsUntilElapsed(initialDelay, onCallAllowed)
        }
    }
}
