/*
 * Lazily builds error text naming the image payload and the failed upload's error message.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class AddStepImageErrorLog(
        private val payload: StepImagePayload,
        private val error: Error
) : () -> String {
    override fun invoke(): String = "Error addStepImage with $payload and error message : ${error.message}."

}
