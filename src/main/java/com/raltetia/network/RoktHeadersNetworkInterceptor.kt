/*
 * Adds a fixed set of Rokt metadata headers to every outgoing OkHttp request, using the
 * PartnerAppConfig and locale given at construction. It then passes the rebuilt request on down
 * the chain. The header names and fixed values are kept in the private companion object.
 */
package com.raltetia.network

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor that adds Rokt-specific headers to all requests.
 * This interceptor is configured with PartnerAppConfig for Rokt-specific metadata,
 * and receives locale as a separate parameter.
 */
class RoktHeadersNetworkInterceptor(
    private val appConfig: PartnerAppConfig,
    private val locale: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays and this value is added beside it. Device name and app version go through
        // Utils.stripNonAscii because OkHttp throws on header values that contain non-ASCII
        // characters.
        val request = chain.request().newBuilder()
            .addHeader(HEADER_ACCEPT, HEADER_ACCEPT_VALUE)
            .addHeader(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE)
            .addHeader(HEADER_ROKT_SDK_VERSION, appConfig.roktSdkVersion)
            .addHeader(HEADER_ROKT_DCUI_VERSION, appConfig.dcuiVersion)
            .addHeader(HEADER_ROKT_OS_TYPE, OS_TYPE_ANDROID)
            .addHeader(HEADER_ROKT_OS_VERSION, appConfig.osVersion)
            .addHeader(HEADER_ROKT_DEVICETYPE, Utils.stripNonAscii(appConfig.deviceName))
            .addHeader(HEADER_ROKT_CLIENT_PACKAGE_NAME, appConfig.clientPackageName)
            .addHeader(HEADER_ROKT_CLIENT_APP_VERSION, Utils.stripNonAscii(appConfig.appVersion))
            .addHeader(HEADER_ROKT_TAG_ID, appConfig.roktTagId)
            .addHeader(HEADER_ROKT_SDK_FRAMEWORK_TYPE, appConfig.frameworkType)
            .apply {
                // The mParticle headers are added only when the config holds a non-null value. A
                // null leaves the header out rather than sending an empty one.
                appConfig.mParticleSdkVersion?.let { addHeader(HEADER_ROKT_MPARTICLE_SDK_VERSION, it) }
                appConfig.mParticleKitVersion?.let { addHeader(HEADER_ROKT_MPARTICLE_KIT_VERSION, it) }
            }
            .addHeader(HEADER_ROKT_UI_LOCALE, locale)
            .build()

        // proceed sends the rebuilt request, not the original one, so the added headers reach
        // later interceptors and the server.
        return chain.proceed(request)
    }

    /**
     * HTTP header names are case-insensitive, so the mixed casing here does not affect how servers
     * match them.
     */
    private companion object {
        const val HEADER_ACCEPT = "Accept"
        const val HEADER_ACCEPT_VALUE = "application/json"
        const val HEADER_CONTENT_TYPE = "Content-Type"
        const val HEADER_CONTENT_TYPE_VALUE = "application/json"
        const val HEADER_ROKT_SDK_VERSION = "rokt-sdk-version"
        const val HEADER_ROKT_DCUI_VERSION = "rokt-layout-schema-version"
        const val HEADER_ROKT_OS_TYPE = "rokt-os-type"
        const val HEADER_ROKT_OS_VERSION = "rokt-os-version"
        const val HEADER_ROKT_DEVICETYPE = "rokt-device-model"
        const val HEADER_ROKT_CLIENT_PACKAGE_NAME = "rokt-package-name"
        const val HEADER_ROKT_CLIENT_APP_VERSION = "rokt-package-version"
        const val HEADER_ROKT_UI_LOCALE = "rokt-ui-locale"
        const val HEADER_ROKT_TAG_ID = "rokt-tag-id"
        const val HEADER_ROKT_SDK_FRAMEWORK_TYPE = "rokt-sdk-framework-type"
        const val HEADER_ROKT_MPARTICLE_SDK_VERSION = "rokt-mparticle-sdk-version"
        const val HEADER_ROKT_MPARTICLE_KIT_VERSION = "rokt-mparticle-kit-version"

        const val OS_TYPE_ANDROID = "Android"
    }
}
