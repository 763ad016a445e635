/*
 * Lazily builds log text when a step type is missing from stepQueue and creation is the fallback.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract

class StepNotFoundLog (private val type: APIContract.Step.Type) : () -> String {
    override fun invoke(): String {
        return "Cannot find Step: $type on the stepQueue, fallback to creating the step."
    }
}
