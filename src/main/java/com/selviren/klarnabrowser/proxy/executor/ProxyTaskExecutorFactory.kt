/*
 * Builds a proxy executor for a pool size, optionally coroutine-based.
 */
package com.selviren.klarnabrowser.proxy.executor

interface ProxyTaskExecutorFactory {
    fun createExecutor(poolSize: Int, enableCoroutines: Boolean = false): ProxyTaskExecutor
}
