/*
 * How often SDK initialisation is tried: up to SDKConfig.INIT_MAX_ATTEMPTS attempts,
 * SDKConfig.INIT_RETRY_DELAY_MS apart.
 */
package com.selviren.tap2pay.sdk.provisioning

import com.selviren.tap2pay.SDKConfig

class RetryManager(
    private val maxAttempts: Int = SDKConfig.INIT_MAX_ATTEMPTS,
    private val retryDelayMs: Long = SDKConfig.INIT_RETRY_DELAY_MS,
) {
    private var attempts = 1

    fun shouldRetry(): Boolean = attempts < maxAttempts

    fun getRetryDelay(): Long = retryDelayMs

    fun incrementAttemptCount() {
        attempts++
    }
}
