/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): an SDK component failed. */
package com.gemalto.mfs.mwsdk.exception;

public class InternalComponentException extends RuntimeException {
    public InternalComponentException(String message) { super(message); }
}
