/*
 * Decides whether the device can run tap-to-pay, turns that verdict into a string-keyed map, picks
 * and initializes a cardholder verification method, and opens NFC settings. The readiness path
 * gathers NFC, Google Play Services, HCE override support and the device eligibility result into
 * one snapshot. It then classifies the snapshot in a fixed priority order (unsupported, then
 * missing secure lock, then NFC off), logs it, and flattens it for getTap2payReadinessMap. The
 * only state kept between calls is the context, so every call re-reads the device.
 */
package com.selviren.tap2pay.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.provider.Settings
import com.gemalto.mfs.mwsdk.cdcvm.BiometricsSupport
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMEligibilityChecker
import com.gemalto.mfs.mwsdk.cdcvm.DeviceKeyguardSupport
import com.gemalto.mfs.mwsdk.dcm.cdcvm.DeviceCVMManager
import com.gemalto.mfs.mwsdk.payment.CHVerificationMethod
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.selviren.tap2pay.sdk.card.CvmInitializationException
import com.selviren.tap2pay.sdk.card.CvmNotSupportedException
import com.selviren.tap2pay.sdk.commons.HceOverrideSupport
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.Tap2PayHceOverrideManager

class KlarnaDeviceSupportManager(private val context: Context) : DeviceSupportManager {

    /**
     * Snapshot of the individual checks, used only to classify readiness and to build the debug
     * log line.
     */
    private data class DeviceCapabilities(
        val nfcStatus: Tap2PayNfcStatus,
        val isGmsAvailable: Boolean,
        val hceOverrideSupport: HceOverrideSupport,
        val biometricStatus: Tap2PayBiometricStatus,
        val keyguardStatus: Tap2PayKeyguardStatus
    )

    @SuppressLint("MissingPermission")
    private fun checkNfcStatus(context: Context): Tap2PayNfcStatus {
        val packageManager = context.packageManager
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        /**
         * A missing adapter and a missing NFC feature both count as NOT_SUPPORTED. Only an adapter
         * that is present but switched off yields DISABLED, which later becomes NeedsNfcEnabled
         * rather than Unsupported.
         */
        return when {
            nfcAdapter == null -> Tap2PayNfcStatus.NOT_SUPPORTED
            !packageManager.hasSystemFeature(PackageManager.FEATURE_NFC) -> Tap2PayNfcStatus.NOT_SUPPORTED
            !nfcAdapter.isEnabled -> Tap2PayNfcStatus.DISABLED
            else -> Tap2PayNfcStatus.ENABLED
        }
    }

    /**
     * Any status other than SUCCESS, or any exception from the query, returns false, and that
     * alone makes the device Unsupported.
     */
    private fun isGmsAvailable(context: Context): Boolean =
        try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            T2PLogger.Forest.e(e, "Error checking Google Play Services availability")
            false
        }

    /**
     * Exhaustive one-to-one translation, so callers only ever see the SDK's own status enum.
     */
    private fun mapBiometricStatus(status: BiometricsSupport): Tap2PayBiometricStatus = when (status) {
        BiometricsSupport.SUPPORTED -> Tap2PayBiometricStatus.SUPPORTED
        BiometricsSupport.ANDROID_VERSION_NOT_SUPPORTED -> Tap2PayBiometricStatus.ANDROID_VERSION_NOT_SUPPORTED
        BiometricsSupport.NO_FINGERPRINT_SENSOR -> Tap2PayBiometricStatus.NO_SENSOR
        BiometricsSupport.NO_FINGERPRINT_ENROLLED -> Tap2PayBiometricStatus.NOT_ENROLLED
        BiometricsSupport.PERMISSION_NOT_GRANTED -> Tap2PayBiometricStatus.PERMISSION_NOT_GRANTED
        BiometricsSupport.SECURE_LOCK_NOT_PRESENTED -> Tap2PayBiometricStatus.SECURE_LOCK_NOT_PRESENTED
        BiometricsSupport.SECURITY_UPDATE_REQUIRED -> Tap2PayBiometricStatus.SECURITY_UPDATE_REQUIRED
    }

    private fun mapKeyguardStatus(status: DeviceKeyguardSupport): Tap2PayKeyguardStatus = when (status) {
        DeviceKeyguardSupport.SUPPORTED -> Tap2PayKeyguardStatus.SUPPORTED
        DeviceKeyguardSupport.ANDROID_VERSION_NOT_SUPPORTED -> Tap2PayKeyguardStatus.ANDROID_VERSION_NOT_SUPPORTED
        DeviceKeyguardSupport.SECURE_LOCK_NOT_PRESENTED -> Tap2PayKeyguardStatus.SECURE_LOCK_NOT_PRESENTED
    }

    @SuppressLint("MissingPermission")
    private fun checkReadiness(context: Context): Tap2PayReadiness {
        val capabilities = DeviceCapabilities(
            nfcStatus = checkNfcStatus(context),
            isGmsAvailable = isGmsAvailable(context),
            hceOverrideSupport = Tap2PayHceOverrideManager.checkSupport(context),
            biometricStatus = Tap2PayBiometricStatus.NO_SENSOR, // Placeholder, will be overridden
            keyguardStatus = Tap2PayKeyguardStatus.ANDROID_VERSION_NOT_SUPPORTED // Placeholder, will be overridden
        )

        // If the eligibility check throws, Unsupported is returned before logReadiness runs, so
        // this path leaves only the error log.
        val eligibilityResult = try {
            DeviceCVMEligibilityChecker.checkDeviceEligibility(context)
        } catch (e: Exception) {
            T2PLogger.Forest.e(e, "Error during DeviceCVMEligibilityChecker.checkDeviceEligibility")
            return Tap2PayReadiness.Unsupported // Treat errors as unsupported overall
        }

        val finalCapabilities = capabilities.copy(
            biometricStatus = mapBiometricStatus(eligibilityResult.biometricsSupport),
            keyguardStatus = mapKeyguardStatus(eligibilityResult.deviceKeyguardSupport)
        )

        // Because && binds tighter than ||, the last clause needs both conditions: biometrics
        // blocked by version or sensor, and keyguard blocked by version. For example, NO_SENSOR
        // with keyguard SECURE_LOCK_NOT_PRESENTED falls through to NeedsSecureLock, while
        // NO_SENSOR with keyguard ANDROID_VERSION_NOT_SUPPORTED is Unsupported.
        val isFundamentallyUnsupported = finalCapabilities.nfcStatus == Tap2PayNfcStatus.NOT_SUPPORTED ||
                !finalCapabilities.isGmsAvailable ||
                finalCapabilities.hceOverrideSupport is HceOverrideSupport.Unsupported ||
                (finalCapabilities.biometricStatus == Tap2PayBiometricStatus.ANDROID_VERSION_NOT_SUPPORTED ||
                        finalCapabilities.biometricStatus == Tap2PayBiometricStatus.NO_SENSOR) &&
                finalCapabilities.keyguardStatus == Tap2PayKeyguardStatus.ANDROID_VERSION_NOT_SUPPORTED

        if (isFundamentallyUnsupported) {
            return Tap2PayReadiness.Unsupported.also {
                logReadiness(finalCapabilities, it)
            }
        }

        // Either method is enough, so biometrics NOT_ENROLLED with keyguard SUPPORTED still
        // passes. When neither is supported, both statuses are returned so the caller can tell
        // what is missing.
        val hasAnySecureLock = finalCapabilities.biometricStatus == Tap2PayBiometricStatus.SUPPORTED ||
                finalCapabilities.keyguardStatus == Tap2PayKeyguardStatus.SUPPORTED
        if (!hasAnySecureLock) {
            return Tap2PayReadiness.NeedsSecureLock(
                biometricStatus = finalCapabilities.biometricStatus,
                keyguardStatus = finalCapabilities.keyguardStatus
            ).also {
                logReadiness(finalCapabilities, it)
            }
        }

        // This is reached only with NFC hardware, Play Services and a secure lock all present, so
        // a disabled adapter on a device without a lock reports NeedsSecureLock instead.
        val finalReadiness = when {
            finalCapabilities.nfcStatus == Tap2PayNfcStatus.DISABLED -> Tap2PayReadiness.NeedsNfcEnabled
            else -> Tap2PayReadiness.Ready
        }
        return finalReadiness.also {
            logReadiness(finalCapabilities, it)
        }
    }

    private fun logReadiness(capabilities: DeviceCapabilities, readiness: Tap2PayReadiness) {
        T2PLogger.Forest.d(
            "Tap2Pay Readiness: $readiness (Details: NFC=${capabilities.nfcStatus}, GMS=${capabilities.isGmsAvailable}, HCE_OVERRIDE=${capabilities.hceOverrideSupport}, Biometric=${capabilities.biometricStatus}, Keyguard=${capabilities.keyguardStatus})"
        )
    }

    /**
     * Runs the full device check on every call, and nothing is cached.
     */
    override fun getTap2payReadinessMap(): Map<String, Any> {
        val readiness = checkReadiness(context)
        return buildReadinessMap(readiness)
    }

    /**
     * Every map has os and status, and details appears only for NOT_READY. For example, NFC off
     * gives {os=android, status=NOT_READY, details={needsNfcEnabled=true}}.
     */
    private fun buildReadinessMap(readiness: Tap2PayReadiness): Map<String, Any> = buildMap {
        put("os", "android")
        when (readiness) {
            Tap2PayReadiness.Ready -> {
                put("status", "READY")
            }

            Tap2PayReadiness.Unsupported -> {
                put("status", "UNSUPPORTED")
            }

            Tap2PayReadiness.NeedsNfcEnabled -> {
                put("status", "NOT_READY")
                putDetails { putNeedsNfcEnabled() }
            }

            is Tap2PayReadiness.NeedsSecureLock -> {
                put("status", "NOT_READY")
                putDetails {
                    putSecureLockDetails(make = readiness)
                }
            }
        }
    }

    private fun MutableMap<String, Any>.putSecureLockDetails(make: Tap2PayReadiness.NeedsSecureLock) {
        put("biometricStatus", make.biometricStatus.name)
        put("keyguardStatus", make.keyguardStatus.name)
    }

    private fun MutableMap<String, Any>.putNeedsNfcEnabled() {
        put("needsNfcEnabled", true)
    }

    /**
     * Builds the nested map separately and stores it under the details key of the outer map.
     */
    private inline fun MutableMap<String, Any>.putDetails(block: MutableMap<String, Any>.() -> Unit) {
        put("details", buildMap(block))
    }

    /**
     * Checks eligibility again instead of reusing a readiness result, and prefers biometrics when
     * both methods are supported. Failures from initialize are rethrown as
     * CvmInitializationException with the original as cause. When no method is supported,
     * CvmNotSupportedException is thrown.
     */
    override fun initVerificationMethod() {
        val eligibilityResult = DeviceCVMEligibilityChecker.checkDeviceEligibility(context)
        val selectedMethod: CHVerificationMethod? = when {
            eligibilityResult.biometricsSupport == BiometricsSupport.SUPPORTED -> CHVerificationMethod.BIOMETRICS
            eligibilityResult.deviceKeyguardSupport == DeviceKeyguardSupport.SUPPORTED -> CHVerificationMethod.DEVICE_KEYGUARD
            else -> null
        }

        if (selectedMethod != null) {
            try {
                DeviceCVMManager.initialize(selectedMethod)
            } catch (e: Exception) {
                throw CvmInitializationException(
                    "Unexpected error initializing CVM ($selectedMethod): ${e.localizedMessage}",
                    cause = e
                )
            }
        } else {
            throw CvmNotSupportedException("Device does not support required CVM (Biometrics or Keyguard).")
        }
    }

    /**
     * Returns true once startActivity returns without throwing, and false when no settings screen
     * resolves or the launch throws.
     */
    override fun launchNfcSettings(): Boolean {
        val intent: Intent

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 (API 29)
            intent = Intent(Settings.Panel.ACTION_NFC)
        } else {
            // Fallback for Android versions before Q
            intent = Intent(Settings.ACTION_NFC_SETTINGS)
        }

        // When the chosen action has no handler, the same intent is rewritten to the general
        // settings action. It gives up only when that also has no handler.
        if (intent.resolveActivity(context.packageManager) == null) {
            if (Intent(Settings.ACTION_SETTINGS).resolveActivity(context.packageManager) == null) {
                T2PLogger.Forest.e("No activity found to handle NFC settings (${intent.action}) or general settings.")
                return false
            }
            T2PLogger.Forest.w("Primary NFC settings intent (${intent.action}) not found, attempting generic settings.")
            intent.action = Settings.ACTION_SETTINGS
        }

        // Add FLAG_ACTIVITY_NEW_TASK if context is not an Activity
        if (context !is Activity) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        return try {
            T2PLogger.Forest.v("Launching NFC settings: intent=${intent.action}")
            context.startActivity(intent)
            true
        } catch (e: Throwable) {
            T2PLogger.Forest.e(e, "Failed to launch NFC settings activity")
            false
        }
    }
}
