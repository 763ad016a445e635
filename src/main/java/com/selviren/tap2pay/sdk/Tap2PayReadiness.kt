/*
 * Closed set of readiness outcomes, where only the secure-lock case carries data: the biometric
 * and keyguard statuses that blocked readiness.
 */
package com.selviren.tap2pay.sdk

/**
 * Represents the overall readiness state for Tap to Pay.
 */
sealed class Tap2PayReadiness {
    data object Ready : Tap2PayReadiness()
    data object Unsupported : Tap2PayReadiness()
    data object NeedsNfcEnabled : Tap2PayReadiness()
    data class NeedsSecureLock(
        val biometricStatus: Tap2PayBiometricStatus,
        val keyguardStatus: Tap2PayKeyguardStatus
    ) : Tap2PayReadiness()
}
