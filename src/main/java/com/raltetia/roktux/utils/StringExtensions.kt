/*
 * String helpers for the device name (Utils.kt): the core SDK's Utils rules as extensions.
 */
package com.raltetia.roktux.utils

import com.raltetia.core.utilities.Utils
import java.util.Locale

internal fun String.stripNonAscii(): String = Utils.stripNonAscii(this)

internal fun String.safeCapitalize(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString() }
