/*
 * Reports failed certificate transparency checks: for each host checked, a failure result is
 * written to the Android log and recorded in Crashlytics as two custom keys plus a log message.
 */
package com.selviren;

import android.util.Log;

import com.babylon.certificatetransparency.CTLogger;
import com.babylon.certificatetransparency.VerificationResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CertificateTransparencyLogger implements CTLogger {
    private static final String LOG_TAG = "CTLogger";

    @Override
    public void log(String host, VerificationResult verificationResult) {
        // Any result that is not a failure is ignored, so successful checks leave no trace.
        if (verificationResult instanceof VerificationResult.Failure) {
            Log.e(LOG_TAG, verificationResult.toString());
            FirebaseCrashlytics.getInstance().setCustomKey("certificate_transparency_host", host);
            FirebaseCrashlytics.getInstance().setCustomKey("certificate_transparency_verification_result", verificationResult.toString());
            FirebaseCrashlytics.getInstance().log("Certificate Transparency Verification Failed");
        }
    }
}
