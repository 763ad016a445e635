/*
 * Decides what happens when the browser engine meets a non-web link: it launches an outside app
 * through an Android intent, loads a fallback page in the engine, asks the user in an engine
 * dialog, or declines. handleDeepLinkURL stores the URL and engine, then tries a fixed order of
 * checks. These are the current page's domain, intent: URIs, tel/sms/mms/mailto links, and two
 * target regexes from the allowedDeepLinksConfiguration feature config. Standard links are parsed
 * and rebuilt before launch. Other targets become a BROWSABLE VIEW intent, and the dialog
 * callbacks later read the stored lastUrl and engine.
 */
package com.selviren.klarnabrowser.browser.deeplinkhandler

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.engine.EngineDialogHandler
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnExternalLinkDialogDisplayed
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler.DeeplinkHandlerApi
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils
import com.selviren.translations.Translations

/**
 * urlUtils defaults to BrowserUrlUtils, so callers only have to supply the other collaborators.
 */
class DeepLinkHandler(
    private val context: Context,
    private val urlUtils: URLUtils = BrowserUrlUtils,
    val featuresConfigApi: FeaturesConfigApi,
    val translations: Translations,
    val dialogHandler: EngineDialogHandler,
    private val eventDispatcher: EventDispatcher
) :
    DeeplinkHandlerApi {
    /**
     * Target of the latest handleDeepLinkURL call, reported as targetUrl when a dialog is
     * answered; a newer call made before the user answers changes what is reported.
     */
    private var lastUrl: String? = null
    /**
     * Engine of the latest call; its current url is the source domain and the dialog's owner, and
     * while it is null no dialog can be shown.
     */
    private var engine: EngineCore? = null

    /**
     * Returns true when something was launched, loaded or a dialog was shown, and false when
     * nothing handled the URL. Branches are tried in order, so an allowed source domain opens any
     * link, even intent: or tel: ones, as a plain browsable VIEW.
     */
    override fun handleDeepLinkURL(browserEngine: EngineCore, url: String): Boolean {
        // Stored first because isSourceDomainAllowed and the dialog callbacks read these fields
        // rather than parameters.
        lastUrl = url
        engine = browserEngine
        return try {
            when {
                // Source domain allowed -> open Browsable without dialog
                isSourceDomainAllowed() -> {
                    openBrowsableUrl(url, false)
                }
                // Intent URI
                isIntentUrl(url) -> {
                    handleIntentUrl(url, browserEngine)
                }
                // Standard deep links
                hasKnownPrefix(url) -> {
                    // This lookup ignores case; a null ends handling with false.
                    val type = findDeepLinkType(url) ?: return false
                    handleStandardDeepLink(url, type)
                }
                // Target matches allowed regex (without dialog) -> Browsable
                matchesAllowedRegex(url) -> {
                    openBrowsableUrl(url, false)
                }
                else -> {
                    // Only the dialog regex is left; if it does not match either, the link is
                    // declined.
                    handleUrlWithDialogRegex(url)
                }
            }
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * resolveAndStartIntent rebuilds the intent from its data, so only the URI carries over.
     */
    private fun openBrowsableUrl(url: String, showDialog: Boolean): Boolean {
        val browsable = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        return resolveAndStartIntent(browsable, showDialog)
    }

    /**
     * Reached only after the regex that needs no dialog has failed; a match here goes through the
     * confirmation dialog.
     */
    private fun handleUrlWithDialogRegex(url: String): Boolean {
        if (matchesAllowedRegexWithDialog(url)) {
            // Target matches allowed regex with dialog -> Browsable
            if (openBrowsableUrl(url, true)) return true
        }
        return false
    }

    /**
     * Scanned in declaration order by hasKnownPrefix and findDeepLinkType.
     */
    private val deepLinkTypes = StandardDeepLinkType.entries

    private fun handleIntentUrl(url: String, browserEngine: EngineCore): Boolean {
        val parsed = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        var fallbackUrl: String? = null
        if (parsed.hasExtra(BROWSER_FALLBACK_URL)) {
            fallbackUrl = parsed.getStringExtra(BROWSER_FALLBACK_URL)!!
        }
        // Only the parsed intent's data URI is used, because toBrowsableViewIntent drops its
        // action, package and extras.
        if (resolveAndStartIntent(parsed, false)) return true
        // Network fallback URLs are loaded in the engine
        if (fallbackUrl != null && urlUtils.isNetworkUrl(fallbackUrl)) {
            browserEngine.loadUrl(fallbackUrl)
            return true
        }
        // Process browser_fallback_url as if it was the URL
        var result = false
        // A non-network fallback goes through the same checks as a top-level link, except the
        // source-domain check. A fallback that is itself an intent: URI is only resolved, and its
        // own fallback is never searched.
        if (fallbackUrl != null) {
            if (isIntentUrl(fallbackUrl)) {
                val fallbackParsed = Intent.parseUri(fallbackUrl, Intent.URI_INTENT_SCHEME)
                result = resolveAndStartIntent(fallbackParsed, false)
            } else {
                val type = findDeepLinkType(fallbackUrl)
                if (type != null) {
                    result = handleStandardDeepLink(fallbackUrl, type)
                } else if (matchesAllowedRegex(fallbackUrl)) {
                    result = openBrowsableUrl(fallbackUrl, false)
                } else if (matchesAllowedRegexWithDialog(fallbackUrl)) {
                    result = openBrowsableUrl(fallbackUrl, true)
                }
            }
        }
        return result
    }

    private fun handleStandardDeepLink(url: String, type: StandardDeepLinkType): Boolean {
        // sms: and mms: links are rebuilt with the smsto: and mmsto: prefixes; a null from a
        // parser means nothing valid remained.
        val parsed = when (type) {
            StandardDeepLinkType.TEL -> parseTelUrl(url)
            StandardDeepLinkType.SMS -> parseSmsUrl(url, StandardDeepLinkType.SMS_TO.prefix)
            StandardDeepLinkType.SMS_TO -> parseSmsUrl(url, StandardDeepLinkType.SMS_TO.prefix)
            StandardDeepLinkType.MMS -> parseSmsUrl(url, StandardDeepLinkType.MMS_TO.prefix)
            StandardDeepLinkType.MMS_TO -> parseSmsUrl(url, StandardDeepLinkType.MMS_TO.prefix)
            StandardDeepLinkType.MAILTO -> parseMailtoUrl(url)
        } ?: return false
        // Standard links always launch directly, never through the dialog.
        return launchStandardIntent(type, parsed, false)
    }

    private fun isIntentUrl(url: String) = url.startsWith(INTENT_PREFIX)

    private fun getAllowedDeepLinksConfiguration() =
        featuresConfigApi.getFeatureConfig("allowedDeepLinksConfiguration")

    // --- Regex matching ---

    private fun matchesAllowedRegex(url: String): Boolean {
        val config = getAllowedDeepLinksConfiguration() as? Map<String, Any?> ?: return false
        if (!isConfigEnabled(config)) return false
        val pattern = config["targetDeepLinksAllowedRegex"]?.toString() ?: return false
        return pattern.toRegex().matches(url)
    }

    private fun matchesAllowedRegexWithDialog(url: String): Boolean {
        val config = getAllowedDeepLinksConfiguration() as? Map<String, Any?> ?: return false
        if (!isConfigEnabled(config)) return false
        val pattern = config["targetDeepLinksAllowedRegexWithDialog"]?.toString() ?: return false
        return pattern.toRegex().matches(url)
    }

    /**
     * Accepts Boolean true or the string true in any letter case; a missing key counts as false.
     */
    private fun isConfigEnabled(config: Map<String, Any?>) =
        config.getOrDefault("isEnabled", false).toString().toBoolean()

    // --- Standard deep links ---

    private fun hasKnownPrefix(url: String) = deepLinkTypes.any { url.startsWith(it.prefix) }

    /**
     * Returns the first entry in enum order; sms: is not a prefix of smsto:, so the two never
     * collide.
     */
    private fun findDeepLinkType(url: String) = deepLinkTypes.find { url.startsWith(it.prefix, true) }

    private fun isValidEmail(email: String): Boolean {
        val emailRegex = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
        return email.length <= 254 && emailRegex.toRegex().matches(email)
    }

    private fun isSourceDomainAllowed(): Boolean {
        // Judges the page currently shown in the engine, not the link; with no engine, no page URL
        // or an empty domain, the check fails.
        val domain = engine?.getUrl()?.let { urlUtils.getDomain(it) }
        val config = getAllowedDeepLinksConfiguration() as? Map<String, Any?> ?: return false
        if (!isConfigEnabled(config) || domain.isNullOrEmpty()) return false
        val pattern = config["sourceDomainsAllowedRegex"]?.toString() ?: return false
        return pattern.toRegex().matches(domain)
    }

    private fun launchStandardIntent(
        type: StandardDeepLinkType,
        parsed: String,
        showDialog: Boolean
    ): Boolean {
        // TEL opens the dialer with the number filled in rather than placing a call; the SENDTO
        // types match only messaging or mail apps.
        val intent = when (type) {
            StandardDeepLinkType.TEL -> Intent(Intent.ACTION_DIAL, parsed.toUri())
            StandardDeepLinkType.SMS -> Intent(Intent.ACTION_SENDTO, parsed.toUri())
            StandardDeepLinkType.SMS_TO -> Intent(Intent.ACTION_SENDTO, parsed.toUri())
            StandardDeepLinkType.MMS -> Intent(Intent.ACTION_SENDTO, parsed.toUri())
            StandardDeepLinkType.MMS_TO -> Intent(Intent.ACTION_SENDTO, parsed.toUri())
            StandardDeepLinkType.MAILTO -> Intent(Intent.ACTION_SENDTO, parsed.toUri())
        }
        if (intent.action == Intent.ACTION_VIEW) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
        }

        // When resolveActivity finds no installed app, nothing is launched and false is returned.
        return if (intent.resolveActivity(context.packageManager) != null) {
            if (showDialog) {
                showExternalAppDialog(intent)
            } else {
                // context need not be an Activity, and starting an activity from a non-Activity
                // context requires NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            true
        } else {
            false
        }
    }

    private fun parseTelUrl(url: String): String? {
        // Keeps the text after the first colon, without a leading // or query: tel:+1 (555)
        // 010-2000?x=1 gives +1 (555) 010-2000.
        val content = url.substringAfter(':', "")
            .removePrefix("//")
            .substringBefore('?')
        val phoneRegex = "^[0-9+*#()\\-\\s;]+$".toRegex()
        if (!phoneRegex.matches(content)) return null

        // Separators are stripped, so the example becomes +15550102000, 12 characters, within
        // 3..25, and yields tel:+15550102000.
        val cleaned = content.filter { it.isDigit() || it == '+' || it == '*' || it == '#' }
        return if (cleaned.length in 3..25) "${StandardDeepLinkType.TEL.prefix}${cleaned}" else null
    }

    private fun parseSmsUrl(url: String, prefix: String): String? {
        val content = url.substringAfter(':', "")
            .removePrefix("//")
            .substringBefore('?')
        // Each comma-separated recipient keeps only digits and +, empty or over-25 results are
        // dropped, and at most 10 remain; sms:+1 555,abc,123 gives smsto:+1555,123.
        val phoneNumbers = content.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { number -> number.filter { it.isDigit() || it == '+' } }
            .filter { it.isNotEmpty() && it.length <= 25 }
            .take(10)
        return if (phoneNumbers.isNotEmpty()) "${prefix}${phoneNumbers.joinToString(",")}" else null
    }

    private fun parseMailtoUrl(url: String): String? {
        val content = url.substringAfter(':', "")
            .removePrefix("//")
            .substringBefore('?')
        // Invalid addresses are dropped rather than failing the whole link, and query parts such
        // as subject never reach the launched intent.
        val emails = content.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .filter { isValidEmail(it) }
            .take(10)
        return if (emails.isNotEmpty()) "${StandardDeepLinkType.MAILTO.prefix}${emails.joinToString(",")}" else null
    }

    private fun isMarketUrl(url: String) = url.startsWith(MARKET_PREFIX)

    private fun showExternalAppDialog(intent: Intent) {
        // Only one dialog at a time; a second request is ignored, though its caller has still
        // returned true.
        if (dialogHandler.isDialogVisible() == true) return

        // market: targets are reported as STORE and all others as APP.
        val isMarketUrl = isMarketUrl(intent.data.toString())
        // Captured so the companion callbacks can reach the handler's private fields.
        val handler = this
        engine?.let {
            dialogHandler.showEngineDialog(it.engineId, EngineDialogHandler.EngineDialogParams(
                EngineDialogHandler.DialogType.EXTERNAL_APP,
                onPositive = { startIntentAndDispatchOpened(intent, handler, isMarketUrl) },
                onNegative = { dispatchDialogDeclined(handler, isMarketUrl) }
            ))
        }
    }

    /**
     * Returns true once an app resolves, whether it is started now or only offered in the dialog.
     */
    private fun resolveAndStartIntent(intent: Intent, showDialog: Boolean): Boolean {
        // An intent without a data URI cannot be viewed and is declined.
        val browsable = toBrowsableViewIntent(intent) ?: return false
        return if (browsable.resolveActivity(context.packageManager) != null) {
            if (showDialog) {
                showExternalAppDialog(browsable)
            } else {
                browsable.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(browsable)
            }
            true
        } else false
    }

    private fun toBrowsableViewIntent(intent: Intent): Intent? {
        val uri = intent.data ?: return null
        return Intent(Intent.ACTION_VIEW).apply {
            data = uri
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
    }

        private enum class StandardDeepLinkType(val prefix: String) {
            TEL("tel:"),
            SMS("sms:"),
            SMS_TO("smsto:"),
            MMS("mms:"),
            MMS_TO("mmsto:"),
            MAILTO("mailto:")
        }

        private companion object {
            const val INTENT_PREFIX = "intent:"
            const val BROWSER_FALLBACK_URL = "browser_fallback_url"
            const val MARKET_PREFIX = "market:"

            /**
             * Runs on the dialog's positive action; it reports the page URL at that moment and the
             * latest lastUrl, which may differ from the dialog's target.
             */
            fun startIntentAndDispatchOpened(
                intent: Intent,
                handler: DeepLinkHandler,
                isMarketUrl: Boolean
            ) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                handler.context.startActivity(intent)
                handler.eventDispatcher.dispatch(
                    OnExternalLinkDialogDisplayed(
                        dialogType = if (isMarketUrl) OnExternalLinkDialogDisplayed.DialogType.STORE else OnExternalLinkDialogDisplayed.DialogType.APP,
                        currentUrl = handler.engine?.getUrl(),
                        deeplinkUrl = handler.lastUrl,
                        isApproved = true
                    )
                )
            }

            /**
             * Runs on the negative action, and only reports the refusal without launching
             * anything.
             */
            fun dispatchDialogDeclined(handler: DeepLinkHandler, isMarketUrl: Boolean) {
                handler.eventDispatcher.dispatch(
                    OnExternalLinkDialogDisplayed(
                        dialogType = if (isMarketUrl) OnExternalLinkDialogDisplayed.DialogType.STORE else OnExternalLinkDialogDisplayed.DialogType.APP,
                        currentUrl = handler.engine?.getUrl(),
                        deeplinkUrl = handler.lastUrl,
                        isApproved = false
                    )
                )
            }
        }
    }
