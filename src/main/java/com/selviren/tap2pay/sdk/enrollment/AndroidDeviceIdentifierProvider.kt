/*
 * Reads the platform `ANDROID_ID` setting as the device identifier; any exception becomes a failed
 * `Result` instead of being thrown, and the value itself may be null.
 */
package com.selviren.tap2pay.sdk.enrollment

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

internal class AndroidDeviceIdentifierProvider(val context: Context) : DeviceIdentifierProvider {
    @SuppressLint("HardwareIds")
    override fun getDeviceIdentifier(): Result<String?> {
        return runCatching {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }
    }
}
