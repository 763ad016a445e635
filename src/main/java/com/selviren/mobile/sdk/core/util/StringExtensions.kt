/*
 * Lowercases using the root locale, independent of the device's language.
 */
package com.selviren.mobile.sdk.core.util

import java.util.Locale

fun String.lowercased(): String = lowercase(Locale.ROOT)
