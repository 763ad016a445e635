/*
 * Defines the callbacks a detection side implements, plus default behaviour for the fallback from
 * automatic to manual capture. When the timer scheduled by startTimer runs out, onFailToManual
 * cancels it and puts the recognizer from getRecognizer into manual capture.
 * checkAutoCaptureResolution takes the same path early when the validator rejects an image's
 * resolution. sendImage and capture forward to the recognizer's process and manual calls. The
 * timer and logger are looked up through Injection.External on every call.
 */
package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.recognition.ImageRecognizer
import com.ixvilix.docv.core.internal.recognition.ImageRecognizerType
import com.ixvilix.docv.core.internal.timer.ITimer

/**
 * Defines common actions for a document detector
 *
 * @param T Type of the recognizer used to identify the side
 */
sealed interface IDetectionDelegate<T : ImageRecognizerType> {

    /**
     * Callback triggered when an image was identified with sufficient confidence
     *
     * @param image Image to process
     */
    fun onIdentified(image: IImageParcel)

    /**
     * Callback triggered when an error occurs and prohibits the automatic detection of an image
     *
     * @param error Error to process
     */
    fun onError(error: Error)

    /**
     * Callback triggered when an image was acquired but not identified with sufficient confidence
     */
    fun onDetection()

    /**
     * Gets the image recognizer currently in use to identified images
     *
     * @return ImageRecognizer
     */
    fun getRecognizer(): ImageRecognizer<T>

    /**
     * Supplies the checks for checkAutoCaptureResolution, which calls only isRequiredResolution on
     * it.
     */
    fun getImageValidator(): ImageValidation

    /**
     * Starts the timer that switches to manual capture when it runs out
     */
    fun startTimer() {
        Injection.External.get<ILogger>().debug { "Start Timer ${this::class.simpleName}" }
        // The returned id is stored in the companion's autoTimerId, a single field shared by every
        // implementing delegate. stopTimer, onFailToManual and getCurrentTimerDuration all act on
        // that stored id.
        autoTimerId = Injection.External.get<ITimer>().start(ITimer.AUTO_TO_MANUAL) { onFailToManual() }
    }

    /**
     * Cancels the auto-to-manual timer
     */
    fun stopTimer() {
        Injection.External.get<ITimer>().cancelTimer(autoTimerId)
    }

    /**
     * Action disabling auto-detection
     */
    fun onFailToManual() {
        // Cancelling first stops a still-pending timer when the switch comes from
        // checkAutoCaptureResolution rather than from the timer running out.
        Injection.External.get<ITimer>().cancelTimer(autoTimerId)
        getRecognizer().isManualCapture = true
        Injection.External.get<ILogger>().debug { "Switch to manual ${this::class.simpleName}" }
    }

    /**
     * Action image will be analyzed
     *
     * @param image Image which will be sent for analysis
     */
    fun sendImage(image: IImageParcel) {
        getRecognizer().process(image)
    }

    /**
     * If the image does not meet the minimum required resolution,
     * auto-detection is disabled and capture switches to manual
     *
     * @param image Image who's resolution is checked
     */
    fun checkAutoCaptureResolution(image: IImageParcel) {
        // A failing check switches to manual capture at once, without waiting for the timer.
        if (!getImageValidator().isRequiredResolution(image))
            onFailToManual()
    }

    /**
     * Triggers a manual capture on the recognizer
     */
    fun capture() {
        getRecognizer().manual()
    }

    companion object {
        /** Id of the running auto-to-manual timer */
        var autoTimerId: Int = 0
    }

    /**
     * Get the current duration of the auto-to-manual timer
     *
     * @return Long
     */
    fun getCurrentTimerDuration(): Long = Injection.External.get<ITimer>().getCurrentDuration(autoTimerId)
}
