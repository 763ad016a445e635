package com.selviren.network;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the platform default socket factory and trust manager together, so OkHttp gets a matching
 * pair.
 */
public class SSLFactoryHelper {

    /**
     * Bundled version of the Platform specific SSLSocketFactory and the
     * associated TrustManager
     */
    public static class SSLFactoryBundle {
        /**
         * Platform specific SSLSocketFactory
         */
        public final SSLSocketFactory factory;
        /**
         * Platform specific TrustManager
         */
        public final X509TrustManager trustManager;

        /**
         * Create a new bundle of the SSLSocketFactory and TrustManager
         *
         * @param factory      Platform security socket factory
         * @param trustManager Platform X509 trust manager
         */
        public SSLFactoryBundle(SSLSocketFactory factory, X509TrustManager trustManager) {
            this.factory = factory;
            this.trustManager = trustManager;
        }
    }

    /**
     * Creates a new SSLFactoryBundle from the defaults as provided
     * by the underlying platform.
     *
     * @return bundle containing the default Platform SSLSocketFactory and TrustManager
     */
    public static SSLFactoryBundle createDefault() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default trust store.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // OkHttp needs exactly one X509TrustManager, so any other result aborts creation
            // rather than picking one.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered. Null randomness uses the
            // default source. Protocols are narrowed later, per socket, by TLSSocketFactory.
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            return new SSLFactoryBundle(sslSocketFactory, trustManager);
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            // CustomPinningClientFactory.INSTANCE calls this during class initialisation, so a
            // failure here surfaces there as an initialisation error.
            throw new IllegalStateException("Failed to create TLS socket factory", e);
        }
    }
}
