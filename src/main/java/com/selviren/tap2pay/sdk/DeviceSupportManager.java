/*
 * Reports tap-to-pay readiness as a keyed map, opens NFC settings and initializes verification.
 */
package com.selviren.tap2pay.sdk;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface DeviceSupportManager {

    @NotNull
    Map<String, Object> getTap2payReadinessMap();

    boolean launchNfcSettings();

    void initVerificationMethod();
}
