/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): receives an operation's outcome on its looper. */
package com.gemalto.mfs.mwsdk.utils.async;

import android.os.Handler;
import android.os.Looper;

public abstract class AbstractAsyncHandler<T> {
    private final Handler handler;

    public AbstractAsyncHandler(Looper looper) { handler = new Handler(looper); }

    public abstract void onComplete(AsyncResult<T> result);

    /** The SDK hands the outcome over on the handler's looper. */
    public final AsyncToken<T> deliver(AsyncResult<T> result) {
        handler.post(() -> onComplete(result));
        return new AsyncToken<>(result);
    }
}
