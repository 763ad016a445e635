package com.selviren.klarnabrowser.engine.common.promise

/**
 * Internal, so it is not visible outside this module.
 */
internal typealias EnginePromiseFunction = (PromiseResult) -> Unit

/** What settles an engine promise: resolved with its data, or rejected with a cause and data. */
sealed class PromiseResult {
    data class Resolve(val data: Map<String, Any?>) : PromiseResult()
    data class Reject(val throwable: Throwable, val data: Map<String, Any?>) : PromiseResult()
}
