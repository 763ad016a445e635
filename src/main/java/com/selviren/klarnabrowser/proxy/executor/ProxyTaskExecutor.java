/*
 * Executor contract for proxy work: execute takes a task to run, schedule takes one to run after
 * delay in unit and returns a cancel handle, and isShutdownOrTerminated reports whether shutdown
 * has been reached.
 */
package com.selviren.klarnabrowser.proxy.executor;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Task execution abstraction for proxy connection handling.
 *
 * Implementations accept fire-and-forget and delayed tasks, expose
 * shutdown state, and integrate with the assigned ServerSocket to aid
 * emergency unblocking during shutdown.
 */
public interface ProxyTaskExecutor {
    void execute(@NotNull Runnable task);

    @NotNull
    ProxyTaskCancellable schedule(@NotNull Runnable task, long delay, @NotNull TimeUnit unit);

    /**
     * Null is accepted for emergencySocket, for when there is no socket to unblock.
     */
    void shutdown(@Nullable ServerSocket emergencySocket, boolean awaitTermination);

    boolean isShutdownOrTerminated();
}
