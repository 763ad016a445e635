/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the configuration configure takes. */
package com.gemalto.mfs.mwsdk.payment;

public final class CustomConfiguration {
    public final int keyValidityPeriod;

    CustomConfiguration(int keyValidityPeriod) { this.keyValidityPeriod = keyValidityPeriod; }

    public static final class Builder {
        private int keyValidityPeriod = 30;

        public Builder keyValidityPeriod(int seconds) { keyValidityPeriod = seconds; return this; }

        public CustomConfiguration build() { return new CustomConfiguration(keyValidityPeriod); }
    }
}
