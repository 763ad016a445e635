/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): takes the activation code byte by byte. */
package com.gemalto.mfs.mwsdk.utils.chcodeverifier;

public interface CHCodeVerifier {
    SecureCodeInputer getSecureCodeInputer();

    interface SecureCodeInputer {
        void input(byte b);

        void finish();
    }
}
