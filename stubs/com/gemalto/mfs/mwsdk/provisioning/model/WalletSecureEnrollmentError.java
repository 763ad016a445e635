/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a wallet secure enrolment error. */
package com.gemalto.mfs.mwsdk.provisioning.model;

public final class WalletSecureEnrollmentError {
    private final int sdkErrorCode;
    private final Throwable causingException;

    public WalletSecureEnrollmentError(int sdkErrorCode, Throwable causingException) {
        this.sdkErrorCode = sdkErrorCode;
        this.causingException = causingException;
    }

    public int getSdkErrorCode() { return sdkErrorCode; }

    public Throwable getCausingException() { return causingException; }
}
