/*
 * Wraps a callback in a new DebounceAction and returns its invoke. The returned function must be
 * kept and reused for calls to be debounced together. A null scope keeps the default scope.
 */
package com.ixvilix.docv.core.internal.patterns.debounce

import com.ixvilix.docv.core.internal.timer.Duration
import kotlinx.coroutines.CoroutineScope

fun <T> ((T?) -> Unit).debounce(
    timeout: Duration = DebounceAction.DEFAULT_TIMEOUT,
    scope: CoroutineScope? = null
): (T?) -> Unit {
    val action = DebounceAction<T>(timeout, this)

    if (scope != null) {
        action.scope = scope
    }

    return action::invoke
}

fun (() -> Unit).debounce(
    timeout: Duration = DebounceAction.DEFAULT_TIMEOUT,
    scope: CoroutineScope? = null
): () -> Unit {
    val action = DebounceAction<Any?>(timeout, this)

    if (scope != null) {
        action.scope = scope
    }

    return action::invoke
}
