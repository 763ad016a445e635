/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the card data the eligibility check is given. */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

public final class InstrumentData {
    public final byte[] encryptedCardData;

    InstrumentData(byte[] encryptedCardData) { this.encryptedCardData = encryptedCardData; }

    public static final class EncryptedCardDataBuilder {
        private final byte[] data;

        public EncryptedCardDataBuilder(byte[] data) { this.data = data; }

        public InstrumentData build() { return new InstrumentData(data); }
    }
}
