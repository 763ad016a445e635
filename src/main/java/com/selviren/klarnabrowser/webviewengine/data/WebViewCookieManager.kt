/*
 * Maps the engine cookie interface onto the process-wide WebView CookieManager singleton. Reads
 * come back as one header-style string. getCookies splits that string on semicolons and parses
 * each part with OkHttp into a name, value and domain. clearCookiesForDomain builds on that list
 * and overwrites each cookie with an empty one that has already expired.
 */
package com.selviren.klarnabrowser.webviewengine.data

import android.webkit.CookieManager
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.data.BrowserCookie
import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WebViewCookieManager : EngineCookieManager {

    override fun setCookie(url: String, value: String) {
        CookieManager.getInstance().setCookie(url, value)
    }

    override fun hasCookies(): Boolean = CookieManager.getInstance().hasCookies()

    override fun removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null)
        // Flushing after the clear writes the change from memory to persistent storage.
        CookieManager.getInstance().flush()
    }

    override fun getCookiesAsString(url: String): String? {
        return CookieManager.getInstance()?.getCookie(url)
    }

    override fun getCookies(url: String): List<BrowserCookie>? {
        return getCookiesAsString(url)?.run {
            this.split(";").mapNotNull {
                url.toHttpUrlOrNull()?.let { httpUrl -> Cookie.parse(httpUrl, it) }?.let { cookie ->
                    BrowserCookie(cookie.name, cookie.value, cookie.domain)
                }
            }
        }
    }

    override fun clearAllCookies() {
        KlarnaLogger.v("Browser Cookies Cleaned")
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun clearCookiesForDomain(domain: String) {
        // Each cookie is rewritten under its parsed domain with an empty value and an expires
        // attribute in the past, which makes the cookie store discard it.
        getCookies("https://$domain")?.forEach {
            CookieManager.getInstance().setCookie(
                "https://${it.domain}",
                it.name + EXPIRES_PAST_DATE_SUFFIX
            )
        }
    }

    companion object {
        const val EXPIRES_PAST_DATE_SUFFIX = "=;expires=Sat, 1 Jan 2022 00:00:00 UTC;"
    }
}
