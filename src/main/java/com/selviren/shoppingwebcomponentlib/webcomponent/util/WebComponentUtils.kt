package com.selviren.shoppingwebcomponentlib.webcomponent.util

import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView
import kotlin.random.Random

/**
 * The last two labels of the host, e.g. "shop.example.com" gives "example.com".
 */
fun Uri.getBaseDomain(): String? = host?.split(".")?.takeLast(2)?.joinToString(".")

fun isURLValid(url: String): Boolean = URLUtil.isValidUrl(url)

/**
 * The shuffled distinct characters of the string, between length / factor and
 * 2 * length / factor - 1 of them.
 */
fun randomSubstring(string: String, factor: Int): String =
    randomSubstringWithLimitedRandomLength(string, string.length / factor, maxOf(string.length / factor, 2 * string.length / factor - 1))

/**
 * The shuffled distinct characters of the string, between min and max of them.
 */
fun randomSubstringWithLimitedRandomLength(string: String, min: Int, max: Int): String =
    string.toSet().shuffled().joinToString("").take(Random.nextInt(min, max + 1))

fun WebView.callJSFunction(name: String) = evaluateJavascript("$name()", null)

fun WebView.callJSFunctionWithParam(name: String, json: String) = evaluateJavascript("$name($json)", null)
