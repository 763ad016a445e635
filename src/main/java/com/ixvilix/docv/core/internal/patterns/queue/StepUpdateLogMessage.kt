/*
 * Formats a step as "type - id for update" for debug logging.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.ui.Step

class StepUpdateLogMessage(private val step: Step) : () -> String {
    override fun invoke(): String = "${step.type} - ${step.id} for update"
}
