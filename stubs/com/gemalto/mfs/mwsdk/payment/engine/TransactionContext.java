/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): what the terminal asked for. */
package com.gemalto.mfs.mwsdk.payment.engine;

public final class TransactionContext {
    private final long amount;
    private final String currencyCode;
    private final int atc;

    public TransactionContext(long amount, String currencyCode, int atc) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.atc = atc;
    }

    @Override
    public String toString() { return "TransactionContext(amount=" + amount + ", currency=" + currencyCode + ", atc=" + atc + ")"; }
}
