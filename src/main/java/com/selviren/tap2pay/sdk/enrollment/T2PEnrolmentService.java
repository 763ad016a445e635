/*
 * Wraps Mobile Gateway card enrollment and digitization behind one interface. The enrollment calls
 * return nothing and report through the listener each one receives. continueEnrollment takes an
 * SMS code, and digitizeCard needs an accepted terms session plus an activation code as raw bytes.
 * getMgWalletId, isEnrolled and getEnrollmentStatus return state directly, without a callback.
 */
package com.selviren.tap2pay.sdk.enrollment;

import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;
import com.gemalto.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.gemalto.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.gemalto.mfs.mwsdk.provisioning.model.EnrollmentStatus;

import org.jetbrains.annotations.NotNull;

/*
   Wrapper for Mobile Gateway enrollment service.
 */
public interface T2PEnrolmentService {
    @NotNull
    public String getMgWalletId();

    public boolean isEnrolled();


    /**
     * Returns the provisioning library's status type, which gives more detail than the isEnrolled
     * boolean.
     */
    @NotNull
    public EnrollmentStatus getEnrollmentStatus();

    /*
        Enroll a card to Mobile Gateway.
     * */
    public void startEnrollment(@NotNull String mobileNumber, @NotNull String encodedCardInfo, @NotNull String consumerId, @NotNull EnrollingServiceListener enrollingServiceListener);

    /*
      Send the activation code
     * */
    public void sendActivationCode(@NotNull EnrollingServiceListener enrollingServiceListener);

    /*
     * Continue enrollment with the sms verification code
     * */
    public void continueEnrollment(@NotNull String smsCode, @NotNull EnrollingServiceListener mgEnrollmentListener);


    /**
     * Digitize a card
     *
     * @param termsSession   - accepted terms session
     * @param activationCode - activation code
     * @param mgListener     - digitization listener
     */
    public void digitizeCard(@NotNull TermsAndConditionSession termsSession, @NotNull byte[] activationCode, @NotNull MGDigitizationListener mgListener);
}
