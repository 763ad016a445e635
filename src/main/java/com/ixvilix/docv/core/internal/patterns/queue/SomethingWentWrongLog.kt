/*
 * Fixed log text for an unexpected failure in the operational queue.
 */
package com.ixvilix.docv.core.internal.patterns.queue

object SomethingWentWrongLog: () -> String {
    override fun invoke(): String = "OperationalQueue SOMETHING_WENT_WRONG"
}
