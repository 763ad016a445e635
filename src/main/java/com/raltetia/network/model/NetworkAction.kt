/*
 * Serializable enum naming the kinds of action a network payload can carry.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkAction {
    Url,
    CaptureOnly,
    ExternalPaymentTrigger,
}
