/*
 * Fixed log text for queuing the final payload.
 */
package com.ixvilix.docv.core.internal.patterns.queue

object FinalPayloadLog : () -> String {
    override fun invoke(): String = "Adding FinalPayload into OperationalQueue"
}
