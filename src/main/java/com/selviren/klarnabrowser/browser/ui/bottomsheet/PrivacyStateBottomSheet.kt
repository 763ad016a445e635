/*
 * Models the texts for the browser's privacy-state bottom sheets: a sheet without SSL, a sheet
 * with SSL, and an integrated-merchant sheet that embeds an SSL sheet. Each companion buildWith
 * reads its strings from Translations and returns a ready state, or null when a string cannot be
 * produced. Every builder uses the same pattern: any null string trips the !! operator,
 * runCatching catches that exception or any other, the failure is logged, and getOrNull turns it
 * into null. Callers must therefore handle a null state instead of a partially filled one.
 */
package com.selviren.klarnabrowser.browser.ui.bottomsheet

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.translations.TranslationId
import com.selviren.translations.Translations

sealed interface PrivacyStateBottomSheet {

    data class NoSSLConnection(
        val title: String,
        val content: String
    ) : PrivacyStateBottomSheet {
        companion object {
            fun buildWith(translations: Translations): NoSSLConnection? {
                // A missing translation makes !! throw a NullPointerException, and runCatching
                // captures it here, so a sheet is either built with every string or not built at
                // all.
                return runCatching {
                    val title =
                        translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_NO_SSL_TITLE)!!

                    val content =
                        translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_NO_SSL_CONTENT)!!

                    NoSSLConnection(
                        title = title,
                        content = content
                    )
                }.onFailure {
                    // Logs the caught Throwable before getOrNull discards it, which keeps the
                    // failure visible even though the caller only receives null.
                    KlarnaLogger.e("Failed to get translations for bottom sheet: $it")
                }.getOrNull()
            }
        }
    }

    data class SSLConnection(
        val title: String,
        val content: String
    ) : PrivacyStateBottomSheet {
        companion object {
            fun buildWith(
                translations: Translations
            ): SSLConnection? {
                return runCatching {
                    val title =
                        translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_SSL_TITLE)!!

                    val content =
                        translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_SSL_CONTENT)!!

                    SSLConnection(
                        title = title,
                        content = content
                    )
                }.onFailure {
                    KlarnaLogger.e("Failed to get translations for bottom sheet: $it")
                }.getOrNull()
            }
        }
    }

    data class IntegratedMerchant(
        val title: String,
        val item1: String,
        val item2: String,
        val actionButton: String,
        val sslConnection: SSLConnection
    ) : PrivacyStateBottomSheet {
        companion object {
            fun buildWith(
                translations: Translations,
                currentMerchantName: String?
            ): IntegratedMerchant? {
                return runCatching {
                    val title =
                        translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_TITLE)!!

                    // The merchant name fills the merchantName placeholder; a null name becomes an
                    // empty string, so an unknown merchant still yields this item rather than a
                    // null sheet.
                    val item1 = translations.getString(
                        TranslationId.BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_ITEM_1,
                        mapOf("merchantName" to (currentMerchantName ?: ""))
                    )!!

                    val item2 =
                        translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_ITEM_2)!!

                    val actionButton =
                        translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_INTEGRATED_SSL_ACTION_BUTTON)!!

                    // These are the same two ids that SSLConnection.buildWith reads, but they are
                    // read directly here, so a missing SSL string makes the whole merchant sheet
                    // null.
                    val sslConnection = SSLConnection(
                        title = translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_SSL_TITLE)!!,
                        content = translations.getString(TranslationId.BROWSER_BOTTOM_SHEET_SSL_CONTENT)!!
                    )

                    IntegratedMerchant(
                        title = title,
                        item1 = item1,
                        item2 = item2,
                        actionButton = actionButton,
                        sslConnection = sslConnection
                    )
                }.onFailure {
                    KlarnaLogger.e("Failed to get translations for bottom sheet: $it")
                }.getOrNull()
            }
        }
    }
}
