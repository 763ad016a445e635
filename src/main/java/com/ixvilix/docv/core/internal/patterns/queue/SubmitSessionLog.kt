/*
 * Fixed log text for queuing the session submission payload.
 */
package com.ixvilix.docv.core.internal.patterns.queue

object SubmitSessionLog : () -> String {
    override fun invoke(): String = "Adding SubmitSessionPayload into OperationalQueue"
}
