package com.selviren.mobile.sdk.core.util

import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon

/** Facts about the app the SDK runs in. */
object DeviceInfoHelper {
    fun getPackageName(): String? = KlarnaMobileSDKCommon.getApplication()?.packageName
}
