/*
 * Uses the error's message, or a fixed fallback when that message is null.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class UpdateStepErrorMessage(private val error: Error) : () -> String {
    override fun invoke(): String = error.message ?: "Update step Exception"
}
