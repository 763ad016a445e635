/*
 * Decides whether wallet secure enrollment still has to run on this device and starts it when
 * needed, reporting through success and failure lambdas. All calls share one business service,
 * obtained lazily from ProvisioningServiceManager and reused. The service state is read fresh on
 * every query and mapped to WseState. Any exception during that read counts as UNKNOWN.
 * runWseIfNeeded uses the state to succeed at once, ignore a run in progress, start enrollment, or
 * fail.
 */
package com.selviren.tap2pay.sdk.enrollment.wse

import com.gemalto.mfs.mwsdk.provisioning.ProvisioningServiceManager
import com.gemalto.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener
import com.gemalto.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError
import com.gemalto.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState
import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService
import com.selviren.tap2pay.sdk.commons.T2PLogger

/**
 * Wraps the WalletSecureEnrollment service and exposes business operations.
 */
internal class KlarnaWseServiceWrapper : WseServiceWrapper {

    /**
     * Lazy reference to the Wallet Secure Enrollment Business Service.
     *
     * The service is created lazily on first access and reused for all subsequent
     * operations.
     */
    private val businessServiceLazy = lazy {
        createBusinessService()
    }

    private fun getBusinessService(): WalletSecureEnrollmentBusinessService {
        return businessServiceLazy.value
    }

    private fun fetchWseState(): WseState {
        return runCatching {
            // Any exception from obtaining the service or reading its state becomes UNKNOWN, so
            // callers never see it.
            with(getBusinessService().state) { toWseState() }
        }.getOrDefault(WseState.UNKNOWN)
    }

    /**
     * Any gateway state other than these four maps to UNKNOWN, which runWseIfNeeded treats as a
     * failure.
     */
    private fun WalletSecureEnrollmentState.toWseState(): WseState = when (this) {
        WalletSecureEnrollmentState.WSE_COMPLETED -> WseState.COMPLETED
        WalletSecureEnrollmentState.WSE_NOT_REQUIRED -> WseState.NOT_REQUIRED
        WalletSecureEnrollmentState.WSE_REQUIRED -> WseState.REQUIRED
        WalletSecureEnrollmentState.WSE_STARTED -> WseState.STARTED
        else -> WseState.UNKNOWN
    }

    /**
     * Starts the Wallet Secure Enrollment process.
     *
     * The process is async and results are delivered via callbacks.
     *
     * @param onSuccess Invoked when enrollment completes successfully
     * @param onFailure Invoked when enrollment fails with an error
     * @return Whether the enrollment was started; false (after onFailure) if starting it threw or
     *   the service did not start it
     */
    private fun startEnrollment(
        onSuccess: () -> Unit, onFailure: (Throwable) -> Unit
    ): Boolean {
        return runCatching {
            val listener = object : WalletSecureEnrollmentListener {
                override fun onProgressUpdate(wseState: WalletSecureEnrollmentState) {
                    // Intermediate progress states are ignored, and success is signalled only when
                    // an update reports the completed state.
                    if (wseState.toWseState() == WseState.COMPLETED) {
                        onSuccess()
                    }
                }

                override fun onError(error: WalletSecureEnrollmentError) {
                    // The SDK error code becomes the Throwable message and the gateway's causing
                    // exception becomes its cause.
                    onFailure(Throwable(error.sdkErrorCode.toString(), error.causingException))
                }
            }
            // The Boolean from this call becomes the result; if it throws, onFailure receives the
            // exception and false is returned.
            getBusinessService().startWalletSecureEnrollment(listener)
        }.onFailure {
            it.printStackTrace()
            onFailure(it)
        }.onSuccess { started ->
            if (!started) {
                onFailure(IllegalStateException("Wallet secure enrollment was not started"))
            }
        }.getOrDefault(false)
    }

    /**
     * Returns whether WSE is completed or not required for this device.
     *
     * This method queries the actual state from the WSE service, ensuring
     * the returned value always reflects the current service state.
     * Returns true if WSE is not required (no enrollment needed) or has been completed.
     */
    override fun isWseCompleted(): Boolean {
        // Because failed reads map to UNKNOWN, an unreadable state makes this return false.
        return fetchWseState() == WseState.COMPLETED || fetchWseState() == WseState.NOT_REQUIRED
    }

    override fun runWseIfNeeded(
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        val wseState = fetchWseState()
        when (wseState) {
            WseState.COMPLETED,
            WseState.NOT_REQUIRED -> onSuccess()

            // This call invokes neither callback, leaving the outcome to the listener registered
            // when the run started.
            WseState.STARTED -> T2PLogger.Forest.w("WSE already started, ignoring.")
            WseState.REQUIRED -> {
                // Whenever starting fails, onFailure was already called inside startEnrollment; a
                // false return here only logs.
                val started = startEnrollment(onSuccess, onFailure)
                if (!started) {
                    T2PLogger.Forest.e("Failed to initiate wallet secure enrollment")
                }
            }
            // UNKNOWN also covers a state read that threw, so such errors reach the caller as this
            // exception.
            WseState.UNKNOWN -> onFailure(IllegalStateException("Unknown WSE state"))
        }
    }

    companion object {
        /**
         * Creates a new Wallet Secure Enrollment Business Service instance.
         *
         * @return A new WalletSecureEnrollmentBusinessService instance
         */
        private fun createBusinessService(): WalletSecureEnrollmentBusinessService {
            // If this throws, lazy stores nothing and the next access tries again.
            return ProvisioningServiceManager.getWalletSecureEnrollmentBusinessService()
        }
    }
}
