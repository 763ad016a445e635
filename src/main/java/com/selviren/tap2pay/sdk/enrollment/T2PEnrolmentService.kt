/*
 * Wraps Mobile Gateway card enrollment and digitization behind one interface. The enrollment calls
 * return nothing and report through the listener each one receives. continueEnrollment takes an
 * SMS code, and digitizeCard needs an accepted terms session plus an activation code as raw bytes.
 * mgWalletId, isEnrolled and enrollmentStatus return state directly, without a callback.
 */
package com.selviren.tap2pay.sdk.enrollment

import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession
import com.gemalto.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener
import com.gemalto.mfs.mwsdk.provisioning.listener.EnrollingServiceListener
import com.gemalto.mfs.mwsdk.provisioning.model.EnrollmentStatus

/*
   Wrapper for Mobile Gateway enrollment service.
 */
interface T2PEnrolmentService {
    val mgWalletId: String

    val isEnrolled: Boolean

    /**
     * Returns the provisioning library's status type, which gives more detail than the isEnrolled
     * boolean.
     */
    val enrollmentStatus: EnrollmentStatus

    /*
        Enroll a card to Mobile Gateway.
     * */
    fun startEnrollment(userId: String, gcmToken: String, userLanguage: String, listener: EnrollingServiceListener)

    /*
      Send the activation code
     * */
    fun sendActivationCode(listener: EnrollingServiceListener)

    /*
     * Continue enrollment with the sms verification code
     * */
    fun continueEnrollment(userLanguage: String, listener: EnrollingServiceListener)

    /**
     * Digitize a card
     *
     * @param session   - accepted terms session
     * @param authToken - activation code
     * @param mgDigitizationListener - digitization listener
     */
    fun digitizeCard(session: TermsAndConditionSession, authToken: ByteArray, mgDigitizationListener: MGDigitizationListener)
}
