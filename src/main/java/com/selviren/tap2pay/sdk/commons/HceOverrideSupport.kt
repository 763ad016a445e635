/*
 * Outcome of an HCE override support check: supported, or unsupported because of a device
 * restriction or a system error, each with a reason.
 */
package com.selviren.tap2pay.sdk.commons

sealed class HceOverrideSupport {
    data object Supported : HceOverrideSupport()
    sealed class Unsupported : HceOverrideSupport() {
        data class DeviceRestriction(val reason: String) : Unsupported()
        data class SystemError(val reason: String) : Unsupported()
    }
}
