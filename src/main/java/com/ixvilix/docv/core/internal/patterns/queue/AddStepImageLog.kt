/*
 * Lazily builds log text for queuing a step image, naming its type.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class AddStepImageLog(private val payload: StepImagePayload) : () -> String {
    override fun invoke(): String = "Adding image for step: ${payload.type} into OperationalQueue"
}
