/*
 * Checks whether a card is eligible for enrollment and gives the outcome to a callback as an
 * untyped Object.
 */
package com.selviren.tap2pay.sdk.enrollment.eligibility;

import com.selviren.tap2pay.sdk.enrollment.CardEnrolmentData;

import org.jetbrains.annotations.NotNull;

public interface CardEligibilityChecker {
    public void checkEligibility(@NotNull CardEnrolmentData enrollmentData, @NotNull EligibilityCallback callback);

    public interface EligibilityCallback {
        public void onResult(@NotNull Object result);
    }
}
