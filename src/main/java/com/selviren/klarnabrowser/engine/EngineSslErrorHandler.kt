/*
 * Lets a listener settle an SSL error by calling either proceed or cancel.
 */
package com.selviren.klarnabrowser.engine

interface EngineSslErrorHandler {
    fun proceed()
    fun cancel()
}
