/*
 * Singleton factory that picks an executor by one flag: createExecutor(4, true) yields a
 * CoroutineTaskExecutor and discards the 4, while createExecutor(4, false) yields a
 * ThreadPoolTaskExecutor built with 4.
 */
package com.selviren.klarnabrowser.proxy.executor;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for creating [ProxyTaskExecutor] instances.
 *
 * Provides [createExecutor] to instantiate either a [CoroutineTaskExecutor]
 * or a [ThreadPoolTaskExecutor].
 */
public final class DefaultProxyTaskExecutorFactory implements ProxyTaskExecutorFactory {
    public static final @NotNull DefaultProxyTaskExecutorFactory INSTANCE = new DefaultProxyTaskExecutorFactory();

    @Override
    public @NotNull ProxyTaskExecutor createExecutor(int maxThreads, boolean isEmulated) {
        return isEmulated ? new CoroutineTaskExecutor() : new ThreadPoolTaskExecutor(maxThreads);
    }

}
