/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): an error with its code, message and cause. */
package com.gemalto.mfs.mwsdk.sdkconfig;

public class SDKError<T> {
    private final T errorCode;
    private final String errorMessage;
    private final Throwable causingException;

    public SDKError(T errorCode, String errorMessage, Throwable causingException) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.causingException = causingException;
    }

    public T getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    public Throwable getCausingException() { return causingException; }
}
