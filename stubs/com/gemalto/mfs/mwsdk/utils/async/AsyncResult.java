/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): an operation's outcome. */
package com.gemalto.mfs.mwsdk.utils.async;

public final class AsyncResult<T> {
    private final T result;
    private final int errorCode;
    private final String errorMessage;
    private final Throwable causingException;

    private AsyncResult(T result, int errorCode, String errorMessage) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.causingException = errorMessage == null ? null : new Exception(errorCode + ": " + errorMessage);
    }

    public static <T> AsyncResult<T> success(T result) { return new AsyncResult<>(result, 0, null); }

    public static <T> AsyncResult<T> failure(int errorCode, String errorMessage) { return new AsyncResult<>(null, errorCode, errorMessage); }

    public boolean isSuccessful() { return errorMessage == null; }

    public T getResult() { return result; }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    public Throwable getCausingException() { return causingException; }
}
