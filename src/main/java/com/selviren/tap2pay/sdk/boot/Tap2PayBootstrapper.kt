/*
 * Declares the setup steps needed before tap-to-pay. start and reset are suspending calls.
 */
package com.selviren.tap2pay.sdk.boot

interface Tap2PayBootstrapper {

    /* Runs the bootstrapping process needed before tap-to-pay. */
    suspend fun start(payload: Map<String, Any>?)

    suspend fun reset()

    /* Sets the configuration required for background use. */
    fun configureForBackground(): Result<Unit>

    /**
     * A plain synchronous check, unlike start and reset.
     */
    fun isMobileGatewayConfigured(): Boolean
}
