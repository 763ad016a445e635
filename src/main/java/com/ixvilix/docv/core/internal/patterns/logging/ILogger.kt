/*
 * Logging API that takes messages as lambdas; remote() returns the entries kept so far and reset()
 * clears them.
 */
package com.ixvilix.docv.core.internal.patterns.logging

import com.ixvilix.docv.core.internal.api.APIContract

interface ILogger {
    fun debug(e: Throwable? = null, message: () -> String)

    @Throws(Exception::class)
    fun error(e: Throwable? = null, message: () -> String)

    fun info(e: Throwable? = null, message: () -> String)

    fun remote(): List<APIContract.RemoteLog.Log>

    fun reset()

    fun warning(e: Throwable? = null, message: () -> String)
}
