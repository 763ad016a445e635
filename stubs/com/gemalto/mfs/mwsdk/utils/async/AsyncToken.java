/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): an operation that may be waited for. */
package com.gemalto.mfs.mwsdk.utils.async;

public final class AsyncToken<T> {
    private final AsyncResult<T> result;

    public AsyncToken(AsyncResult<T> result) { this.result = result; }

    /** The stand-in's operations are done when they return. */
    public AsyncResult<T> waitToComplete() { return result; }
}
