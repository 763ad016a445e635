/*
 * A pending result bound to an engine id, later settled by resolve or reject.
 */
package com.selviren.klarnabrowser.engine.common.promise

abstract class EnginePromise(val engineId: String) {
    abstract fun resolve(data: Map<String, Any?>)
    abstract fun reject(throwable: Throwable, data: Map<String, Any?>)
}
