/*
 * Makes sure the ML Kit barcode scanning module from Google Play services is present on the
 * device, downloading it if needed, and reports the outcome to JavaScript through a single
 * promise. The flow is asynchronous: first an availability check, and only if that reports the
 * module missing, an install request. Both an install status listener and the install task's own
 * callbacks may settle the promise. Each path that settles it from the install step also
 * unregisters the listener, so no further status updates reach it.
 */
package com.selviren.scanner.codescanner

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.mlkit.vision.barcode.BarcodeScanning

@ReactModule(name = CodeScannerModule.MODULE_NAME)
class CodeScannerModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val MODULE_NAME = "CodeScanner"
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun checkModelAvailability(promise: Promise) {
        try {
            val moduleInstallClient = ModuleInstall.getClient(reactContext)
            // The barcode scanner client is the optional module API passed both to the
            // availability check and to the install request.
            val moduleInstallApi = BarcodeScanning.getClient()
            moduleInstallClient.areModulesAvailable(moduleInstallApi)
                .addOnSuccessListener { moduleInstallResponse ->
                    if (moduleInstallResponse.areModulesAvailable()) {
                        promise.resolve(true)
                    } else {
                        // The listener ignores intermediate states such as pending or downloading.
                        // It acts only on COMPLETED, which resolves the promise, or on CANCELED
                        // and FAILED, which reject it.
                        val installRequest = ModuleInstallRequest.newBuilder()
                            .addApi(moduleInstallApi)
                            .setListener(object : InstallStatusListener {
                                override fun onInstallStatusUpdated(
                                    moduleInstallStatusUpdate: ModuleInstallStatusUpdate
                                ) {
                                    if (moduleInstallStatusUpdate.installState
                                        == ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED
                                    ) {
                                        moduleInstallClient.unregisterListener(this)
                                        promise.resolve(true)
                                    } else if (
                                        moduleInstallStatusUpdate.installState
                                        == ModuleInstallStatusUpdate.InstallState.STATE_CANCELED
                                        || moduleInstallStatusUpdate.installState
                                        == ModuleInstallStatusUpdate.InstallState.STATE_FAILED
                                    ) {
                                        moduleInstallClient.unregisterListener(this)
                                        // The error code from the status update is wrapped in an
                                        // Error so the JavaScript side receives it in the
                                        // rejection.
                                        promise.reject(
                                            "An error occurred when downloading the BarcodeScanning module",
                                            Error("Error code: ${moduleInstallStatusUpdate.errorCode}")
                                        )
                                    }
                                }
                            })
                            .build()

                        // A successful install task does not mean the module is ready. The promise
                        // is resolved here only when the module was already installed; otherwise
                        // it is left for the status listener to settle.
                        moduleInstallClient.installModules(installRequest)
                            .addOnSuccessListener { re ->
                                if (re.areModulesAlreadyInstalled()) {
                                    installRequest.listener?.let { moduleInstallClient.unregisterListener(it) }
                                    promise.resolve(true)
                                }
                            }
                            .addOnFailureListener { error ->
                                installRequest.listener?.let { moduleInstallClient.unregisterListener(it) }
                                // The listener is removed before rejecting, so no later status
                                // update reaches it after the promise has been rejected.
                                promise.reject(
                                    "An error occurred when explicitly requesting a download of the BarcodeScanning module",
                                    error
                                )
                            }
                    }
                }
                .addOnFailureListener { error ->
                    promise.reject(
                        "An error occurred when checking the BarcodeScanning module availability",
                        error
                    )
                }
        } catch (exception: Exception) {
            // This only covers exceptions thrown synchronously while setting up the clients and
            // tasks. Asynchronous failures are handled by the failure listeners above.
            promise.reject(
                "An error occurred when checking the BarcodeScanning module availability",
                exception
            )
        }
    }
}
