/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the chosen payment experience. */
package com.gemalto.mfs.mwsdk.payment.experience;

import android.content.Context;

public final class PaymentExperienceSettings {
    static PaymentExperience experience = PaymentExperience.TWO_TAP_ALWAYS;

    private PaymentExperienceSettings() {}

    public static void setPaymentExperience(Context context, PaymentExperience value) { experience = value; }
}
