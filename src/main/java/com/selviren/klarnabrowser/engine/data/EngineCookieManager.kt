/*
 * Reads, writes and clears an engine's cookies by URL or domain, or all at once.
 */
package com.selviren.klarnabrowser.engine.data

interface EngineCookieManager {
    fun getCookiesAsString(url: String): String?
    fun getCookies(url: String): List<BrowserCookie>?
    fun setCookie(url: String, value: String)
    fun hasCookies(): Boolean
    fun clearAllCookies()
    fun removeSessionCookies()
    fun clearCookiesForDomain(domain: String)

    companion object {
        // Separator used between cookies in a cookie string.
        const val COOKIES_DELIMITER = ";"
    }
}
