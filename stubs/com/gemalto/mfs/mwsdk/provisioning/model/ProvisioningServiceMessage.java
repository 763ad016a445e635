/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a message the CPS server sent. */
package com.gemalto.mfs.mwsdk.provisioning.model;

public final class ProvisioningServiceMessage {
    private final String msgCode;

    public ProvisioningServiceMessage(String msgCode) { this.msgCode = msgCode; }

    public String getMsgCode() { return msgCode; }
}
