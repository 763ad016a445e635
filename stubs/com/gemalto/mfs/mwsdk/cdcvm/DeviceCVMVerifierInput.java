/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the texts of the screen-lock prompt. */
package com.gemalto.mfs.mwsdk.cdcvm;

public final class DeviceCVMVerifierInput {
    final String title;
    final String subtitle;

    public DeviceCVMVerifierInput(String title, String subtitle, String description, String negativeButtonText) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
