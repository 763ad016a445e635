/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): what the eligibility check is told about the device. */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

public final class EligibilityData {
    final InputMethod inputMethod;
    final String language;
    final String serialNumber;

    EligibilityData(Builder b) {
        inputMethod = b.inputMethod;
        language = b.language;
        serialNumber = b.serialNumber;
    }

    public static final class Builder {
        private final InputMethod inputMethod;
        private final String language;
        private String serialNumber;

        public Builder(InputMethod inputMethod, String language) {
            this.inputMethod = inputMethod;
            this.language = language;
        }

        public Builder serialNumber(String serialNumber) { this.serialNumber = serialNumber; return this; }

        public EligibilityData build() { return new EligibilityData(this); }
    }
}
