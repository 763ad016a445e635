/*
 * Picks the device vibrator in the way that suits the running Android version and plays one of two
 * fixed patterns: a single pulse on success and a double pulse on failure. Both vibrate methods
 * fetch the vibrator afresh through getVibrator on every call, so no state is kept between calls.
 */
package com.selviren.tap2pay.sdk.payment

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.T2PSentryException

/**
 * Provides haptic feedback for NFC payment interactions.
 *
 * Vibration patterns:
 * - Success: single 170 ms pulse.
 * - Failure: waveform pulse-pause-pulse for clear tactile differentiation
 *   from the success haptic.
 */
public object HapticFeedback {
    public fun getVibrator(context: Context): Vibrator {
        // API 31 (S) and newer reach vibrators through VibratorManager, while older releases fall
        // back to the deprecated VIBRATOR_SERVICE lookup below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            return vm.defaultVibrator
        }
        @Suppress("DEPRECATION")
        return context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * The pattern lists alternating off and on times: 0 ms wait, 120 ms on, 70 ms off and 120 ms
     * on, about 310 ms in all. A repeat index of -1 plays it once, and unlike vibrateSuccess
     * nothing here catches exceptions, so they reach the caller.
     */
    public fun vibrateError(context: Context) {
        @Suppress("DEPRECATION")
        getVibrator(context).vibrate(longArrayOf(0, 120, 70, 120), -1)
    }

    // Single 170 ms pulse for successful payment validation.
    public fun vibrateSuccess(context: Context) {
        // Exceptions from the vibrator are logged instead of thrown
        runCatching {
            @Suppress("DEPRECATION")
            getVibrator(context).vibrate(170L)
        }.onFailure {
            T2PLogger.e(T2PSentryException.UnhandledException(it))
        }
    }
}
