/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a provisioning error. */
package com.gemalto.mfs.mwsdk.provisioning.model;

public final class ProvisioningServiceError {
    private final int sdkErrorCode;
    private final String errorMessage;

    public ProvisioningServiceError(int sdkErrorCode, String errorMessage) {
        this.sdkErrorCode = sdkErrorCode;
        this.errorMessage = errorMessage;
    }

    public int getSdkErrorCode() { return sdkErrorCode; }

    public String getErrorMessage() { return errorMessage; }
}
