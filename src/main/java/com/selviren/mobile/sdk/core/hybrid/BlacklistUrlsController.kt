/*
 * Checks a URL against blacklist patterns that the caller passes in; the controller keeps no list
 * of its own.
 */
package com.selviren.mobile.sdk.core.hybrid

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** Tells whether a URL matches one of the configuration's blacklisted patterns (regular expressions). */
internal class BlacklistUrlsController(parentComponent: SdkComponent) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * A null or empty list gives false. Each pattern is a case-insensitive search anywhere in the
     * URL, so "pay" matches a URL containing "PAY". A pattern that won't compile is logged and
     * counts as no match.
     */
    fun isBlacklisted(url: String, blacklistUrls: List<String>?): Boolean =
        blacklistUrls.orEmpty().any { pattern ->
            runCatching { pattern.toRegex(RegexOption.IGNORE_CASE).containsMatchIn(url) }
                .getOrElse { log("Failed to parse regex: $pattern. Error: ${it.message}"); false }
        }
}
