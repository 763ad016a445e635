package com.selviren.mobile.sdk.core.io.configuration.model.config

/** The SDK's configuration file (config.json), as far as the SDK reads it. */
class ConfigFile(val configuration: Configuration?)

/** texts: the SDK's screen texts by key, in each language. */
class Configuration(val featureToggles: FeatureToggles?, val texts: Map<String, TextItem>?) {
    fun readTextObject(key: String): TextItem? = texts?.get(key)
}

/** blacklistUrls: patterns of URLs a web view must not go to. */
class FeatureToggles(
    val blacklistUrls: List<String>?,
    val authenticationBrowserFeature: AuthenticationBrowserFeature?
)

/** whitelistedUrls: patterns of the URLs a page may open in the authentication browser. */
class AuthenticationBrowserFeature(val whitelistedUrls: List<String>?)
