/*
 * Receives certificate transparency results per host and reports only failures. It writes each
 * failure to logcat and sends a Sentry message whose context holds the host and the result text.
 * Other results are ignored.
 */
package com.selviren.network;

import com.appmattus.certificatetransparency.CTLogger;
import com.appmattus.certificatetransparency.VerificationResult;
import com.selviren.sentry.SentryClient;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

public class CertificateTransparencyLogger implements CTLogger {
    private static final String LOG_TAG = "CTLogger";
    @Override
    public void log(String host, VerificationResult verificationResult) {
        if (verificationResult instanceof VerificationResult.Failure) {
            // ensure it makes its way to adb
            SentryLogcatAdapter.e(LOG_TAG, verificationResult.toString());
            // also report it to Sentry
            SentryClient.captureMessage("Certificate Transparency Verification Failed", scope -> scope.setContexts("Certificate Transparency", new HashMap<String, String>() {{
                // Double-brace initialization builds an anonymous HashMap subclass that captures
                // host and verificationResult.
                put("host", host);
                put("verification_result", verificationResult.toString());
            }}));
        }
    }
}
