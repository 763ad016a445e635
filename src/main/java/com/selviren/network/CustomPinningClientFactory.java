package com.selviren.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.modules.network.CookieJarContainer;
import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.fullstory.FS;
import com.selviren.modules.performance.PerformanceDataProvider;
import com.selviren.modules.performance.SlowNetworkInterceptor;
import com.selviren.sentry.SentryClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * An OkHttpClientFactory that provides OkHttpClient with certificate pinning, forced TLS versions
 * and a custom user agent.
 */
public class CustomPinningClientFactory implements OkHttpClientFactory {

    /**
     * Single shared instance. initialize must run before createNewNetworkModuleClient, which reads
     * applicationContext.
     */
    public static final CustomPinningClientFactory INSTANCE = new CustomPinningClientFactory();

    private static Context applicationContext;

    public static final boolean TESTING = false;

    private static final String HOSTNAME = "app-api.payments.example";

    /**
     * Because this constant is true, initialize always installs the factory.
     */
    private static final boolean IS_RELEASE_BUILD = true;

    private SSLFactoryHelper.SSLFactoryBundle sslFactoryBundle;

    private CustomPinningClientFactory() {
        this(SSLFactoryHelper.createDefault());
    }

    /**
     * Package-private, so code in this package can supply its own socket factory and trust
     * manager.
     */
    CustomPinningClientFactory(SSLFactoryHelper.SSLFactoryBundle factoryBundle) {
        sslFactoryBundle = factoryBundle;
    }

    /**
     * @see OkHttpClientFactory#createNewNetworkModuleClient() for details
     */
    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        // Pinning covers only HOSTNAME; other hosts are not pinned. A connection to HOSTNAME fails
        // unless at least one pin matches a certificate in the served chain.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                // we add multiple pins per host.
                // Should any of them match it is considered successful.
                .add(HOSTNAME,
                        // CA Cert
                        "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=",
                        // Intermediate Cert
                        "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .build();

        // override user-agent with one containing os version
        String applicationName = getApplicationName(applicationContext);
        String bundleVersion = getApplicationVersionName(applicationContext);
        // The result has the form "AppName/1.2.3 Android 13".
        String userAgent = applicationName + "/" + bundleVersion + " Android " + Build.VERSION.RELEASE;

        // An IllegalArgumentException from the underlying jar is reported to Sentry and the
        // request proceeds without cookies instead of failing.
        // ReactCookieJarContainer is final: this container hands every call on to one, so that
        // React Native's networking can still set its cookie jar (it looks for a CookieJarContainer).
        CookieJar cookieJar = new CookieJarContainer() {
            private final ReactCookieJarContainer container = new ReactCookieJarContainer();

            @Override
            public void setCookieJar(CookieJar jar) {
                container.setCookieJar(jar);
            }

            @Override
            public void removeCookieJar() {
                container.removeCookieJar();
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                container.saveFromResponse(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                try {
                    return container.loadForRequest(url);
                } catch (IllegalArgumentException e) {
                    HashMap<String, String> breadcrumb = new HashMap<>();
                    String exceptionMessage = e.getMessage();
                    // When the exception has no message, the key is left out rather than stored
                    // with a null value.
                    if (exceptionMessage != null) {
                        breadcrumb.put("cookiejar.exception_message", e.getMessage());
                    }
                    breadcrumb.put("cookiejar.url_host", url.host());
                    breadcrumb.put("cookiejar.url_path", url.encodedPath());
                    SentryClient.captureMessage("ReactCookieJarContainer throws IllegalArgumentException", scope -> scope.setContexts("Cookie Jar Breadcrumbs", breadcrumb));
                    // return no cookies when they cannot be loaded
                    return Collections.emptyList();
                }
            }
        };

        // Add the FullStory interceptors
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // FullStory's interceptors are registered before every interceptor added below.
        FS.okhttp_addInterceptors(okHttpBuilder);

        // The user agent is set as a network interceptor, so it also applies to each redirect and
        // retry request.
        okHttpBuilder
                // a value of 0 disables the timeouts
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .certificatePinner(certificatePinner)
                .addNetworkInterceptor(new UserAgentInterceptor(userAgent));

        // we add the slow network interceptor when enabled
        if (PerformanceDataProvider.isSlowNetworkEnabled(applicationContext)) {
            // This is an application interceptor, so it runs once per call, not once per network
            // hop.
            okHttpBuilder.addInterceptor(new SlowNetworkInterceptor());
        }

        // force the TLS versions supported by the platform
        String[] tlsVersions = getTlsVersions();
        // The socket factory and trust manager come from one bundle so that they match, as OkHttp
        // requires. Each socket is then limited to tlsVersions.
        okHttpBuilder.sslSocketFactory(
                new TLSSocketFactory(sslFactoryBundle.factory, tlsVersions),
                sslFactoryBundle.trustManager
        );

        return okHttpBuilder.build();
    }

    /**
     * Return the list of TLS versions appropriate for the Android API version.
     * <p>
     * Android 10 (API >= 29) supports TLS 1.3, so it is enabled there alongside 1.2;
     * earlier versions use TLS 1.2 only.
     */
    private static String[] getTlsVersions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{TlsVersion.TLS_1_2.javaName(), TlsVersion.TLS_1_3.javaName()};
        } else {
            return new String[]{TlsVersion.TLS_1_2.javaName()};
        }
    }

    /**
     * @param context Android app context
     * @return Name of the application
     */
    private static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * @param context Android app context
     * @return Version name of the application
     */
    private static String getApplicationVersionName(Context context) {
        // This value is returned only when the package lookup throws NameNotFoundException.
        String bundleShortVersionString = "24.26.683";
        try {
            bundleShortVersionString = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // fall back to the default version name
        }

        return bundleShortVersionString;
    }

    /**
     * Stores the application context and installs this factory as the OkHttp client factory.
     *
     * @param context Android app context
     */
    public static void initialize(Context context) {
        // Must run before the first client is built, because client creation reads this context.
        applicationContext = context;
        // only set the client factory on release versions
        if (IS_RELEASE_BUILD) {
            // React Native's networking module then builds its OkHttp clients through this
            // factory.
            OkHttpClientProvider.setOkHttpClientFactory(INSTANCE);
        }
    }
}
