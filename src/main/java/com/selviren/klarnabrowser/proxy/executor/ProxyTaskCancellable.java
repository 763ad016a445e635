/*
 * Handle returned by ProxyTaskExecutor.schedule; cancel reports its outcome through a boolean
 * whose meaning each implementation sets.
 */
package com.selviren.klarnabrowser.proxy.executor;

/**
 * Minimal handle for a submitted task.
 *
 * Call [cancel] to request cancellation. Behavior depends on the
 * underlying implementation and may interrupt running tasks when
 * [mayInterruptIfRunning] is true.
 */
public interface ProxyTaskCancellable {
    boolean cancel(boolean mayInterruptIfRunning);
}
