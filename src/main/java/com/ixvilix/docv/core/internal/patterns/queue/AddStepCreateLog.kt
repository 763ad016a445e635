/*
 * Lazily builds log text for queuing a step creation, naming its type.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class AddStepCreateLog(private val payload: StepStartPayload) : () -> String {
    override fun invoke(): String = "Adding step: ${payload.type} create into OperationalQueue"
}
