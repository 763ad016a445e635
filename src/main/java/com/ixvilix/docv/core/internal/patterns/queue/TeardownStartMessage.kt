/*
 * Supplies a fixed log message, as a function object, announcing that core teardown is starting.
 */
package com.ixvilix.docv.core.internal.patterns.queue

object TeardownStartMessage : () -> String {
    override fun invoke(): String = "Starting core tearing down."
}
