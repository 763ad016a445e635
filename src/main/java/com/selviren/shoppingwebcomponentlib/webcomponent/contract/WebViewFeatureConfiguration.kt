package com.selviren.shoppingwebcomponentlib.webcomponent.contract

import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

/**
 * Receives feature settings from the React Native bridge, either as ReadableMap or as plain
 * collections.
 */
interface WebViewFeatureConfiguration {
    /**
     * onSetDisabledHostsConfig will be called to set the config of the disabled hosts.
     */
    fun onSetDisabledHostsConfig(disabledHostsConfig: ReadableMap?)

    /**
     * onSetInAppProxyEnabled will be called when proxy feature has been enabled
     * to intercept a webView with Shared Server Proxy.
     */
    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        KeyManagementException::class, NoSuchAlgorithmException::class
    )
    fun onSetInAppProxyEnabled(proxyConfig: ReadableMap?)

    /**
     * blockedExternalHosts will be called to set the blocked external hosts.
     */
    fun blockedExternalHosts(hosts: ArrayList<String>)

    /**
     * featureConfigurationMap will be called when various feature configurations have been updated
     */
    fun featureConfigurationMap(
        featureConfigurationMap: HashMap<String, Boolean>
    )
}
