/*
 * Lazily builds the log text for queuing a step update payload.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class AddStepUpdateLog(private val payload: StepUpdatePayload) : () -> String {
    override fun invoke(): String = "Adding step: $payload update into OperationalQueue"
}
