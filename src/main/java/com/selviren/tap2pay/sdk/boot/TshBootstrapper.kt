/*
 * Brings up the payment SDK, its mobile gateway and WSE enrolment, and reports progress on the
 * event bus as InitializationEvent values. start is the entry point: it skips work if the SDK is
 * already initializing or was already set up, and otherwise loads runtime config and calls
 * initializeSdk. initializeSdk first runs initializeWithRetries, which configures the SDK and
 * wraps the SDK's callback-based initialize in a coroutine, looping while errors are retriable. On
 * success it configures the mobile gateway and then runs WSE, whose success callback alone sets
 * the initialized flag.
 */
package com.selviren.tap2pay.sdk.boot

import android.content.Context
import com.gemalto.mfs.mwsdk.exception.InternalComponentException
import com.gemalto.mfs.mwsdk.mobilegateway.MGSDKConfigurationState
import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.gemalto.mfs.mwsdk.payment.CustomConfiguration
import com.gemalto.mfs.mwsdk.payment.experience.PaymentExperience
import com.gemalto.mfs.mwsdk.payment.experience.PaymentExperienceSettings
import com.gemalto.mfs.mwsdk.payment.sdkconfig.SDKDataController
import com.gemalto.mfs.mwsdk.payment.sdkconfig.SDKInitializer
import com.gemalto.mfs.mwsdk.sdkconfig.SDKController
import com.gemalto.mfs.mwsdk.sdkconfig.SDKError
import com.gemalto.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode
import com.gemalto.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode.SDK_INITIALIZED
import com.gemalto.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode.SDK_INITIALIZING_IN_PROGRESS
import com.gemalto.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode.SDK_INIT_FAILED
import com.gemalto.mfs.mwsdk.sdkconfig.SDKControllerListener
import com.gemalto.mfs.mwsdk.sdkconfig.SDKServiceState
import com.gemalto.mfs.mwsdk.sdkconfig.SDKSetupProgressState
import com.selviren.tap2pay.RunTimeConfig
import com.selviren.tap2pay.getOrUpdateRunTimeConfig
import com.selviren.tap2pay.sdk.boot.SdkInitializationState.Error
import com.selviren.tap2pay.sdk.boot.SdkInitializationState.Success
import com.selviren.tap2pay.sdk.commons.CoroutineScopeProvider
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.Tap2PaySecureLogger
import com.selviren.tap2pay.sdk.enrollment.wse.WseServiceWrapper
import com.selviren.tap2pay.sdk.events.EventBus
import com.selviren.tap2pay.sdk.events.InitializationEvent
import com.selviren.tap2pay.sdk.provisioning.RetryManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TshBootstrapper(
    private val context: Context,
    private val retryManager: RetryManager,
    private val eventBus: EventBus,
    private val enrolmentService: WseServiceWrapper,
    private val scopeProvider: CoroutineScopeProvider,
) : Tap2PayBootstrapper {
    /**
     * Created on first access through mobileGatewayManager, so building a TshBootstrapper does not
     * touch the gateway.
     */
    private val mobileGatewayManagerLazy = lazy { loadMobileGatewayManager() }
    /**
     * Set only by onWseSetupComplete and cleared by reset, so after any failed run or a reset the
     * next start goes through the whole setup again.
     */
    private var initialized: Boolean = false
    private var setupPending: Boolean = false
    /**
     * Emits Completed before setting the flag, so a start call made during the emit still runs the
     * full setup.
     */
    private fun onWseSetupComplete() {
        emitEvent(InitializationEvent.Completed)
        initialized = true
    }

    private fun onWseSetupFailed(e: Throwable?) {
        val message: String? = e?.message
        // The cause is passed as the event's throwable and the message as its text, with
        // "WSE_FAILED" as the fixed code.
        val code: Throwable? = e?.cause
        emitEvent(InitializationEvent.Failed.Generic(code, "WSE_FAILED", message))
    }

    private fun loadMobileGatewayManager(): MobileGatewayManager {
        return MobileGatewayManager
    }

    /**
     * Configures with default settings, then sets up the gateway. Any exception from either step
     * becomes a failed Result instead of being thrown.
     */
    override fun configureForBackground(): Result<Unit> {
        return runCatching {
            SDKInitializer.configure(context)
            configureMobileGateway()
        }
    }

    fun configureWithKeyValidity(): Result<Unit> {
        val result =
            runCatching {
                SDKInitializer.configure(
                    context,
                    CustomConfiguration
                        .Builder()
                        .keyValidityPeriod(60)
                        .build(),
                )
            }
        // Result of this expression: if configure succeeded, the original success. If it threw an
        // Exception, the exception is logged and the outcome is success(Unit). If it threw any
        // other Throwable, the rethrow is caught by the inner runCatching and comes back as a
        // failure.
        return result
            .exceptionOrNull()
            ?.let {
                runCatching {
                    when (it) {
                        is InternalComponentException ->
                            T2PLogger.v(
                                it,
                                "Exception during initialize. Swallowing...",
                            )

                        is Exception ->
                            T2PLogger.v(
                                it,
                                "Exception during initialize. Swallowing...",
                            )

                        else -> {
                            T2PLogger.e(it, "Critical error during initialize")
                            throw it
                        }
                    }
                }
            } ?: result
    }

    /**
     * Ensures the TSH is initialized by handling retries and errors as necessary.
     */
    suspend fun initializeSdk() {
        val context = this.context
        // Sets the payment experience each time, before the SDK is initialized.
        PaymentExperienceSettings.setPaymentExperience(context, PaymentExperience.ONE_TAP_ENABLED)
        when (val initState = initializeWithRetries()) {
            is SdkInitializationState.Success -> {
                delay(700L)
                // The gateway step runs only after SDK success. A failure emits MGError and skips
                // WSE, so initialized stays false.
                runCatching { configureMobileGateway() }.onFailure { errorValue ->
                    emitEvent(InitializationEvent.Failed.MGError(errorValue))
                }.takeIf { it.isSuccess }?.let {
                    enrolmentService.runWseIfNeeded(
                        { onWseSetupComplete() },
                        { errorValue -> onWseSetupFailed(errorValue) },
                    )
                }
            }

            is SdkInitializationState.Error -> {
                // Error carries no throwable, so the cause is null and the error code is turned
                // into its string name.
                emitEvent(InitializationEvent.Failed.Generic(null, initState.code.toString(), initState.msg))
            }
        }
    }

    /**
     * Only the NOT_CONFIGURED state triggers configure. Any other state is left alone, so calling
     * this more than once does not configure twice.
     */
    private fun configureMobileGateway() {
        if (mobileGatewayManager.configurationState == MGSDKConfigurationState.NOT_CONFIGURED) {
            mobileGatewayManager.configure(context)
        }
    }

    private suspend fun executeSdkCoreInitialization(context: Context): Result<SdkInitializationState> {
        return runCatching {
            // Turns the listener callbacks into one suspended result: onError resumes with an
            // InitializationException that carries the SDKError, and onSetupComplete resumes with
            // Success.
            suspendCancellableCoroutine<SdkInitializationState> { continuation ->
                try {
                    SDKInitializer.initialize(
                        context,
                        object : SDKControllerListener {
                            override fun onError(error: SDKError<SDKInitializeErrorCode>) {
                                continuation.resumeWith(
                                    Result.failure(
                                        InitializationException(
                                            error,
                                        ),
                                    ),
                                )
                            }

                            override fun onSetupComplete() {
                                continuation.resumeWith(Result.success(Success))
                            }

                            override fun onSetupProgress(
                                state: SDKSetupProgressState,
                                s: String?,
                            ) {
                                // Progress callbacks are only logged and never resume the
                                // continuation.
                                T2PLogger.v("SDK initialization progress:\n$state - $s")
                            }
                        },
                    )
                } catch (e: Exception) {
                    // Covers an exception thrown synchronously by initialize, so the caller gets a
                    // failure instead of waiting forever.
                    continuation.resumeWith(Result.failure(e))
                }
            }
        }
    }

    val mobileGatewayManager: MobileGatewayManager
        get() = mobileGatewayManagerLazy.value

    /**
     * Initializes the SDK with retries if necessary.
     */
    private suspend fun initializeWithRetries(): SdkInitializationState {
        // Leaves the loop only when a pass yields something other than Error.Retriable, so how
        // often it repeats depends on retryManager.shouldRetry.
        do {
            setupPending = false
            // Returns Terminal only when configureWithKeyValidity reports a failure, which happens
            // only for Throwables that are not Exceptions.
            configureWithKeyValidity()
                .onFailure { error ->
                    return Error.Terminal(
                        "Error during SDK initialization: ${error.message}",
                        SDK_INIT_FAILED,
                    )
                }

            val state =
                withContext(scopeProvider.main.coroutineContext) {
                    executeSdkCoreInitialization(context).fold(
                        onSuccess = { it },
                        onFailure = { error ->
                            if (error is InitializationException) {
                                // Example: a STORAGE_COMPONENT_ERROR while shouldRetry is true
                                // becomes Retriable and loops. The same error once shouldRetry is
                                // false becomes Terminal.
                                error.error.toInitializationState()
                            } else {
                                toTerminalError(error, SDK_INIT_FAILED)
                            }
                        },
                    )
                }

            if (state !is Error.Retriable) {
                return state
            }
            // Before the next pass: wait for the retry delay, wipe all SDK data, then count the
            // attempt.
            delay(retryManager.getRetryDelay())
            T2PLogger.w("Retrying SDK initialization due to ${state.msg}")
            SDKDataController.wipeAll(context)
            retryManager.incrementAttemptCount()
        } while (true)
    }

    /**
     * True only for CONFIGURED. NOT_CONFIGURED and any other state count as not configured.
     */
    override fun isMobileGatewayConfigured(): Boolean = mobileGatewayManager.configurationState == MGSDKConfigurationState.CONFIGURED

    /**
     * Reads the SDK's own service state, so it also sees an initialization started outside this
     * class.
     */
    private fun isSdkInitializing(): Boolean =
        SDKController.getInstance().sdkServiceState == SDKServiceState.STATE_INITIALIZING_IN_PROGRESS

    /**
     * Returns whatever the bus reports; callers in this class ignore it.
     */
    fun emitEvent(event: InitializationEvent): Boolean = eventBus.emit(event)

    /**
     * Only the six listed codes can be retried, and each one is retried only while
     * retryManager.shouldRetry allows it. All other codes return false.
     */
    private fun SDKError<SDKInitializeErrorCode>.shouldRetryError() =
        when (this.errorCode) {
            SDKInitializeErrorCode.INTERNAL_COMPONENT_ERROR -> retryManager.shouldRetry()
            SDKInitializeErrorCode.SDK_INIT_FAILED -> retryManager.shouldRetry()
            SDKInitializeErrorCode.STORAGE_COMPONENT_ERROR -> retryManager.shouldRetry()
            SDKInitializeErrorCode.INVALID_PREVIOUS_VERSION -> retryManager.shouldRetry()
            SDKInitializeErrorCode.ASM_INIT_ERROR -> retryManager.shouldRetry()
            SDKInitializeErrorCode.ASM_MIGRATION_ERROR -> retryManager.shouldRetry()
            else -> false
        }

    /**
     * Retry takes priority. After that, SDK_INITIALIZED counts as Success, because the SDK says it
     * is already up, and every other code becomes Terminal with the SDK's own message.
     */
    private fun SDKError<SDKInitializeErrorCode>.toInitializationState(): SdkInitializationState {
        return if (shouldRetryError()) {
            Error.Retriable(errorMessage, errorCode as SDKInitializeErrorCode)
        } else {
            when (errorCode) {
                SDK_INITIALIZING_IN_PROGRESS -> {
                    T2PLogger.w(
                        "SDK initialization progress: $errorCode\n By design this shouldn't happen.",
                    )
                    Error.Terminal(errorMessage, errorCode as SDKInitializeErrorCode)
                }

                SDK_INITIALIZED -> Success
                else -> {
                    Error.Terminal(errorMessage, errorCode as SDKInitializeErrorCode)
                }
            }
        }
    }

    /**
     * Used for failures that carry no SDKError. The caller's code is used, and "Unknown Reason"
     * replaces a null message.
     */
    private fun toTerminalError(
        it: Throwable,
        fallbackCode: SDKInitializeErrorCode,
    ): Error.Terminal = Error.Terminal(it.message ?: "Unknown Reason", fallbackCode)

    /**
     * Failures during the wipe are logged and swallowed, so reset never throws. A successful wipe
     * clears the initialized flag, so the next start runs the whole setup again.
     */
    override suspend fun reset() {
        runCatching { SDKDataController.wipeAll(context) }
            .onFailure { T2PLogger.e(it, "Tap2Pay reset failed") }
            .onSuccess {
                initialized = false
                T2PLogger.w("Tap2Pay was reset")
            }
    }

    /**
     * Carries the SDKError so the fold in initializeWithRetries can map it by error code. Any
     * other exception maps to a terminal SDK_INIT_FAILED.
     */
    class InitializationException(
        val error: SDKError<SDKInitializeErrorCode>,
    ) : Exception(error.errorMessage)

    override suspend fun start(condition: Map<String, Any>?) {
        /**
         * Returns before Started is emitted, so listeners see no events for a call that is
         * ignored.
         */
        if (isSdkInitializing()) {
            T2PLogger.d("SDKBootstrapper init is already in progress, ignoring...")
            return
        }
        emitEvent(InitializationEvent.Started)
        /**
         * An already finished setup still emits Started and then Completed at once, so every
         * accepted call gets a matching pair.
         */
        if (initialized) {
            T2PLogger.d("SDKBootstrapper already initialized")
            emitEvent(InitializationEvent.Completed)
            return
        }
        /**
         * Runtime config and the secure logger are set up only on a full run, before any SDK work
         * starts.
         */
        val config: RunTimeConfig = getOrUpdateRunTimeConfig(context, condition)
        Tap2PaySecureLogger.init(context, config.isSecureLogsEnabled)
        initializeSdk()
    }
}
