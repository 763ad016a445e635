/*
 * Upper-cases only a leading lowercase character using the default locale's title case, so "apple
 * pie" becomes "Apple pie" and "1st" is unchanged.
 */
package com.raltetia.roktux.component

import java.util.Locale

internal class CapitalizeFirstLetter : (String) -> CharSequence {

    override operator fun invoke(value: String): CharSequence = value.replaceFirstChar {
        if (it.isLowerCase()) {
            it.titlecase(Locale.getDefault())
        } else {
            it.toString()
        }
    }

    companion object {
        val capitalizer = CapitalizeFirstLetter()
    }
}
