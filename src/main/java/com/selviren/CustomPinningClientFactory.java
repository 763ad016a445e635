/*
 * Builds the OkHttp client that React Native's network module uses. The client pins the API host
 * to two certificate hashes and wraps the socket factory from the SSL bundle so that TLS 1.2 is
 * the only listed protocol. initialize registers the shared INSTANCE with React Native's provider,
 * so only clients created after that call use this factory. The bundle comes from
 * SSLFactoryHelper.createDefault unless a caller passes its own through the package-private
 * constructor.
 */
package com.selviren;

import android.content.Context;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class CustomPinningClientFactory implements OkHttpClientFactory {
    private static final String HOSTNAME = "app-api.payments.example";

    private static final boolean IS_RELEASE_BUILD = true;

    private static final String[] ONLY_NEWEST_TLS = new String[]{TlsVersion.TLS_1_2.javaName()};
    public static final CustomPinningClientFactory INSTANCE = new CustomPinningClientFactory();

    public static final boolean TESTING = false;
    private SSLFactoryHelper.SSLFactoryBundle sslFactoryBundle;

    private CustomPinningClientFactory() {
        this(SSLFactoryHelper.createDefault());
    }

    CustomPinningClientFactory(SSLFactoryHelper.SSLFactoryBundle injectedSSLFactory) {
        sslFactoryBundle = injectedSSLFactory;
    }

    @Override
    public OkHttpClient createNewNetworkModuleClient() {

        final String DigiCertGlobalRootG2CertificatePin = "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=";
        final String backupCertificatePin = "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=";

        final String hostname = HOSTNAME;

        // Two pins are given for the host, and OkHttp accepts a connection when any certificate in
        // its chain matches either hash, so one pin can be replaced without cutting off existing
        // clients.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(hostname, DigiCertGlobalRootG2CertificatePin, backupCertificatePin)
                .build();

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .cookieJar(new ReactCookieJarContainer())
                .certificatePinner(certificatePinner);

        client.sslSocketFactory(new TLSSocketFactory(sslFactoryBundle.factory, ONLY_NEWEST_TLS), sslFactoryBundle.trustManager);

        return SSLFactoryHelper.enableTls12OnPreLollipop(client).build();
    }

    public static void initialize(Context context) {
        if (IS_RELEASE_BUILD) {
            OkHttpClientProvider.setOkHttpClientFactory(INSTANCE);
        }
    }

}
