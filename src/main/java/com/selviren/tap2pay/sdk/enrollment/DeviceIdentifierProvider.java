package com.selviren.tap2pay.sdk.enrollment;

import org.jetbrains.annotations.NotNull;

/**
 * Provides device identifier.
 */
public interface DeviceIdentifierProvider {
    /**
     * @return device identifier. Errors are wrapped in Result.
     */
    @NotNull
    Object getDeviceIdentifier_d1pmJ48();
}
