/*
 * Maps browser errors to and from the string maps used as error page query arguments.
 * toErrorPageType picks the UI variant for an error, toErrorPageData rebuilds a BrowserError from
 * parsed parameters, and toMap flattens one back into strings. toErrorPageData reads the same keys
 * that toMap writes, so a map from toMap can be parsed again.
 */
@file:JvmName("KlarnaBrowserErrorPageUriUtilsKt")

package com.selviren.klarnabrowser.features.internalpages

import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.ErrorType
import com.selviren.klarnabrowser.features.utils.URLUtils

/**
 * Represents the handling of the UI for this type of error.
 */
internal fun BrowserError.toErrorPageType(): ErrorPageType =
    when (type) {
        ErrorType.SSL -> ErrorPageType.BAD_SSL
        ErrorType.UNTRUSTED -> ErrorPageType.RISKY_UNTRUSTED
        // Only DEFAULT errors look at the code; SSL and UNTRUSTED errors keep their page type
        // whatever the code is.
        ErrorType.DEFAULT -> {
            when (httpErrorCode) {
                -1003 -> ErrorPageType.HOST_NOT_FOUND
                -1202 -> ErrorPageType.BAD_SSL
                else -> ErrorPageType.DEFAULT
            }
        }

        else -> ErrorPageType.DEFAULT
    }

internal fun Map<String, String>.toErrorPageData(urlUtils: URLUtils): InternalPage.ErrorPage {
    val failingUrl = get(ErrorPageQueryParam.ERROR_URL.key)
    // An absent or unknown type name falls back to DEFAULT instead of failing.
    val errorType = get(ErrorPageQueryParam.ERROR_TYPE.key)?.toErrorType() ?: ErrorType.DEFAULT
    // A missing or non-numeric code becomes null, which sends the result to the empty fallback
    // below.
    val errorCode = get(ErrorPageQueryParam.ERROR_CODE.key)?.toIntOrNull()
    val errorSsl = get(ErrorPageQueryParam.SSL_ERROR.key)?.toIntOrNull()
    val errorDescription =
        get(ErrorPageQueryParam.DESCRIPTION.key)?.ifEmpty { null }
    // toBoolean gives true only for "true" in any letter case; any other text gives false.
    val swallow = get(ErrorPageQueryParam.SWALLOW.key)?.toBoolean() ?: false

    // A missing, blank or non-network URL, or an absent code, discards every parsed field. For
    // example, errorUrl with no errorCode yields type DEFAULT, code -1 and an empty failing URL.
    val error = if (failingUrl.isNullOrBlank() ||
        !urlUtils.isNetworkUrl(failingUrl) ||
        errorCode == null
    ) {
        BrowserError(
            type = ErrorType.DEFAULT,
            httpErrorCode = -1,
            description = null,
            sslPrimaryError = null,
            failingUrl = "",
            shouldSwallowError = false,
        )
    } else {
        BrowserError(
            type = errorType,
            httpErrorCode = errorCode,
            description = errorDescription,
            sslPrimaryError = errorSsl,
            failingUrl = failingUrl,
            shouldSwallowError = swallow,
        )
    }

    return InternalPage.ErrorPage(error)
}

private fun String.toErrorType(): ErrorType? {
    // valueOf throws on an unknown name, and runCatching turns that into null.
    return runCatching {
        ErrorType.valueOf(this)
    }.getOrNull()
}

internal fun InternalPage.ErrorPage.toMap(): Map<String, String> {
    val sslPrimaryError = browserError.sslPrimaryError
    return mapOf(
        ErrorPageQueryParam.ERROR_CODE.key to browserError.httpErrorCode.toString(),
        ErrorPageQueryParam.ERROR_TYPE.key to browserError.type.toString(),
        ErrorPageQueryParam.ERROR_URL.key to browserError.failingUrl,
        ErrorPageQueryParam.DESCRIPTION.key to browserError.description.orEmpty(),
        ErrorPageQueryParam.SSL_ERROR.key to sslPrimaryError?.toString().orEmpty(),
        ErrorPageQueryParam.SWALLOW.key to browserError.shouldSwallowError.toString(),
    )
}
