/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a mobile gateway error. */
package com.gemalto.mfs.mwsdk.mobilegateway;

public final class MobileGatewayError {
    private final int sdkErrorCode;
    private final String message;

    public MobileGatewayError(int sdkErrorCode, String message) {
        this.sdkErrorCode = sdkErrorCode;
        this.message = message;
    }

    public int getSDKErrorCode() { return sdkErrorCode; }

    public String getMessage() { return message; }
}
