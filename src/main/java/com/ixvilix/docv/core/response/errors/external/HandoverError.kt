/*
 * Defines the handover failures as singleton objects. Their codes sit 200 above IxvilixError's
 * code and step by 10 for each case.
 */
package com.ixvilix.docv.core.response.errors.external

public sealed class HandoverError :
    IxvilixError() {
    /**
     * This adds to the inherited code instead of replacing it, unlike the fixed 12000 and 13000
     * bases. The whole range therefore moves with IxvilixError's value.
     */
    public override val code: Int = super.code + 200

    public object InvalidRedirectUrl : HandoverError() {

        override val message: String = "Workflow must have a valid redirect URL."
        override val code: Int = super.code + 10
    }

    public object VerificationError : HandoverError() {
        override val message: String = "The provided information cannot be verified."
        override val code: Int = super.code + 20
    }

    public object QrCodeError : HandoverError() {

        override val message: String = "Unable to retrieve QR Code."
        override val code: Int = super.code + 30
    }

    public object MobileStepsError : HandoverError() {
        override val message: String = "Unable to retrieve mobile steps."
        override val code: Int = super.code + 40
    }

    public object SendSMSError : HandoverError() {
        override val message: String = "Unable to send sms."
        /**
         * This is the last case, at the base plus 250.
         */
        override val code: Int = super.code + 50
    }
}
