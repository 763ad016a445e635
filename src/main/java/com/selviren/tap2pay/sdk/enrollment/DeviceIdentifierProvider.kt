package com.selviren.tap2pay.sdk.enrollment

/**
 * Provides device identifier.
 */
interface DeviceIdentifierProvider {
    /**
     * @return device identifier. Errors are wrapped in Result.
     */
    fun getDeviceIdentifier(): Result<String?>
}
