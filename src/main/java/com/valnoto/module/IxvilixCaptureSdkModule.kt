/*
 * Bridges React Native calls to one shared IxvilixCapture instance. Each promise method launches a
 * coroutine on a background scope, runs the SDK call and then resolves or rejects the JS promise
 * from the then or onFail branch. startFeedbackCallback and onFeedbackState start long-running
 * collectors that forward each item as a device event. Their Jobs are kept in jobMap under name
 * keys, so a later start, capture, stop or feedback result can cancel them.
 */
package com.valnoto.module

import com.valnoto.IxvilixCaptureObject
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.fullstory.FS
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.valnoTo.sdk.IxvilixCapture
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import java.util.concurrent.ConcurrentHashMap

class IxvilixCaptureSdkModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), IIxvilixCaptureSdk {
    private val ixvilixCapture: IxvilixCapture = IxvilixCaptureObject.getInstance()
    /**
     * Default dispatcher plus SupervisorJob plus handler: an uncaught failure in one launched
     * coroutine is only logged, and it does not cancel the scope, so later bridge calls can still
     * launch.
     */
    private val supervisorJob = Dispatchers.Default + SupervisorJob() +
        CoroutineExceptionHandler { context, exception ->
            FS.log_e("IxvilixCaptureSdkModule", "Coroutine Error occurred: ${context} - $exception")
        }
    private val coroutineScope = CoroutineScope(supervisorJob)

    /**
     * Keys are ON_FEEDBACK_STATE_JOB_NAME or "StartFeedbackCallbackJob-<cameraId>". Each start
     * method cancels the job under its key before storing the new one, so each key holds at most
     * one live collector.
     */
    private val jobMap: MutableMap<String, Job> = ConcurrentHashMap()

    companion object {
        const val NAME = "IxvilixCaptureSdkModule"
        const val ON_FEEDBACK_STATE_JOB_NAME = "OnFeedbackStateJob"
        const val START_FEEDBACK_CALLBACK_JOB_NAME = "StartFeedbackCallbackJob"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    override fun initialize(shortCode: String, useTestServers: Boolean, promise: Promise) {
        coroutineScope.launch {
            ixvilixCapture.initialize(shortCode, useTestServers)
                .then {
                    // substringAfter returns the whole string when the marker is absent, so
                    // "Success:abc" resolves as "abc" and "abc" also resolves as "abc".
                    val cleanedString = it.substringAfter("Success:")
                    promise.resolve(cleanedString)
                }
                .onFail {
                    rejectInitializeError(promise, it)
                }
        }
    }

    @ReactMethod
    @Throws(JSONException::class)
    override fun createCameraComponent(
        cameraConfigJson: String,
        promise: Promise
    ) {
        // Runs on the calling thread, not in the scope. The promise resolves with true only if
        // parsing and component creation both return without throwing.
        val cameraConfig = IxvilixCaptureObject.createIxvilixCameraConfig(cameraConfigJson)
        ixvilixCapture.createCameraComponent(cameraConfig)
        promise.resolve(true)
    }

    @ReactMethod
    override fun resumeCamera(cameraId: String) {
        ixvilixCapture.resumeCamera(cameraId)
    }

    @ReactMethod
    override fun captureLatestFrame(
        cameraId: String,
        promise: Promise
    ) {
        coroutineScope.launch {
            ixvilixCapture.captureLatestFrame(cameraId)
                .then {
                    promise.resolve(it.toJsonString())
                    // The base name has no camera suffix, so cancelJob's substring match stops the
                    // callback collectors of every camera, not just this one.
                    cancelJob(ON_FEEDBACK_STATE_JOB_NAME)
                    cancelJob(START_FEEDBACK_CALLBACK_JOB_NAME)
                }
                .onFail {
                    rejectCaptureError(promise, it)
                }
        }

    }

    @ReactMethod
    override fun stopFeedback(cameraId: String, promise: Promise) {
        coroutineScope.launch {
            val response = ixvilixCapture.stopFeedback(cameraId)
            cancelJob(ON_FEEDBACK_STATE_JOB_NAME)
            // Unlike captureLatestFrame, this cancels only this camera's callback collector. The
            // feedback-state collector is always cancelled.
            cancelJob("$START_FEEDBACK_CALLBACK_JOB_NAME-$cameraId")

            promise.resolve(response)
        }
    }


    @ReactMethod
    override fun startFeedbackCallback(cameraId: String, eventName: String) {
        val jobName = "$START_FEEDBACK_CALLBACK_JOB_NAME-$cameraId"
        // Cancelling the previous collector for the same camera keeps duplicate events from
        // reaching JS when this is called twice.
        jobMap[jobName]?.cancel()
        val job = coroutineScope.launch {
             // If the SDK returns null instead of a flow, the safe call skips collect and the job
             // ends at once without sending any event.
             ixvilixCapture.startFeedbackCallback(cameraId)
                 ?.collect {
                     sendEvent(eventName, it.toJsonString())
                 }
        }

        jobMap[jobName] = job
    }

    @ReactMethod
    override fun startFeedbackPromise(
        cameraId: String,
        promise: Promise
    ) {
        coroutineScope.launch {
            ixvilixCapture.startFeedbackPromise(cameraId)
                .then { feedback ->
                    if (feedback != null) {
                        promise.resolve(feedback.toJsonString())
                        cancelJob(ON_FEEDBACK_STATE_JOB_NAME)
                    } else {
                        promise.reject("1337", "Async operation cancelled.")
                    }
                }
                .onFail {
                    rejectFeedbackError(promise, it)
                }
        }
    }

    @ReactMethod
    override fun onFeedbackState(eventName: String) {
        // Same replace pattern as startFeedbackCallback, but with a single fixed key, so only one
        // state collector exists across all cameras.
        jobMap[ON_FEEDBACK_STATE_JOB_NAME]?.cancel()
        val job = coroutineScope.launch {
            val result = ixvilixCapture.onFeedbackState()
            result.collectEvents {
                // Events are sent with toString here, whereas the other emitted and resolved
                // values use toJsonString.
                sendEvent(eventName, it.toString())
            }
        }
        jobMap[ON_FEEDBACK_STATE_JOB_NAME] = job
    }

    @ReactMethod
    override fun verifyImage(imageId: String, promise: Promise) {
        coroutineScope.launch {
            ixvilixCapture.verifyImage(imageId)
                .then {
                    promise.resolve(it.toJsonString())
                }
                .onFail {
                    rejectVerifyError(promise, it)
                }
        }

    }

    @ReactMethod
    override fun acceptImage(imageId: String, promise: Promise) {
        coroutineScope.launch {
            ixvilixCapture.acceptImage(imageId)
                .then {
                    promise.resolve(it)
                }
                .onFail {
                    rejectAcceptError(promise, it)
                }
        }
    }

    @ReactMethod
    override fun submitTransaction(promise: Promise) {
        coroutineScope.launch {
            ixvilixCapture.submitTransaction()
                .then {
                    promise.resolve(true)
                }
                .onFail {
                    rejectSubmitError(promise, it)
                }
        }

    }

    /**
     * React Native's NativeEventEmitter calls these two methods on the module, so they must exist
     * even though they do nothing.
     */
    @ReactMethod
    fun addListener(eventName: String?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    /**
     * Cancels every job whose key contains the given text. For example, "StartFeedbackCallbackJob"
     * matches both "StartFeedbackCallbackJob-cam1" and "StartFeedbackCallbackJob-cam2". The keys
     * are copied into a list first, so removing entries does not change the map while it is being
     * iterated.
     */
    private fun cancelJob(jobPartialName: String) {
        val jobToCancel = jobMap.keys.filter { it.contains(jobPartialName) }
        jobToCancel.forEach {
            val job = jobMap.remove(it)
            job?.cancel()
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JS listeners registered under eventName receive data
     * as the event payload.
     */
    private fun sendEvent(eventName: String, data: Any?) {
        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, data)
    }

    /**
     * Each reject helper wraps the SDK error message in an Error. Most prefix it with the
     * operation name, while initialize and submitTransaction pass the message through unchanged.
     */
    private fun rejectFeedbackError(promise: Promise, e: IxvilixError) {
        promise.reject(Error("Error in startFeedback: ${e.message}") )
    }

    private fun rejectInitializeError(promise: Promise, e: IxvilixError) {
        promise.reject(Error(e.message))
    }

    private fun rejectCaptureError(promise: Promise, e: IxvilixError) {
        promise.reject(Error("Error in captureLatestFrame: ${e.message}"))
    }

    private fun rejectAcceptError(promise: Promise, e: IxvilixError) {
        promise.reject(Error("Error in acceptImage: ${e.message}"))
    }

    private fun rejectSubmitError(promise: Promise, e: IxvilixError) {
        promise.reject(Error(e.message))
    }

    private fun rejectVerifyError(promise: Promise, e: IxvilixError) {
        promise.reject(Error("Error in verifyImage: ${e.message}"))
    }
}
