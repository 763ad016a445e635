/*
 * Stateless helpers: header key names, an order-independent map hash, ASCII filtering, a readable
 * device name, diagnostic text for errors, a UTC timestamp format and a system font check.
 */
package com.raltetia.core.utilities

import android.graphics.Typeface
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import retrofit2.HttpException

public object Utils {
    public const val EXECUTE_ID_KEY: String = "EXECUTE_ID"
    public const val PLUGIN_ID_KEY: String = "PLUGIN_ID"
    public const val PARTNER_ID_KEY: String = "PARTNER_ID"

    /** A hash of the map's entries that does not depend on their order (SHA-256, hex). */
    public fun computeHash(map: Map<String, String>): String =
        java.security.MessageDigest.getInstance("SHA-256")
            .digest(map.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }.toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** The text without its non-ASCII characters, which OkHttp refuses in header values. */
    public fun stripNonAscii(input: String): String = input.filter { it.code < 128 }

    public fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The match is case-sensitive. For example, manufacturer "abc" with model "abc X1" gives
        // "Abc X1", and model "X1" gives "Abc X1" too.
        return if (model.startsWith(manufacturer)) {
            safeCapitalize(model)
        } else {
            safeCapitalize(manufacturer) + " " + model
        }
    }

    /**
     * Only a lowercase first character is changed, using English title-case rules. Empty input
     * comes back unchanged.
     */
    private fun safeCapitalize(input: String): String {
        return if (input.isNotEmpty()) {
            input[0].let {
                (if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString()) + input.substring(
                    1
                )
            }
        } else {
            input
        }
    }

    public fun toDiagnosticsString(throwable: Throwable): String {
        // HTTP errors report status code, message and error body text instead of a stack trace.
        // Reading the body with string() consumes it, and a missing response prints "null".
        return when (throwable) {
            is HttpException -> {
                val errorCode = throwable.code()
                val errorMessage = throwable.message()
                val errorBody = throwable.response()?.errorBody()?.string()
                return "ErrorCode: $errorCode, Message: $errorMessage, Body: $errorBody"
            }

            else -> {
                val stackTrace = throwable.stackTrace.contentToString()
                "$throwable, Stacktrace: $stackTrace"
            }
        }
    }

    public fun getRoktDateFormat(): SimpleDateFormat {
        // Returns a new instance on each call. The literal 'Z' is correct only because the time
        // zone is set to UTC.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    // compare the loaded system font at family name with the default font
    public fun isFontFamilyAvailableInSystem(familyName: String): Boolean =
        Typeface.create(familyName.lowercase(Locale.ENGLISH), Typeface.NORMAL) != Typeface.DEFAULT
}
