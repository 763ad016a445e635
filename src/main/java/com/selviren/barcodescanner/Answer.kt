/*
 * Holds a scanned code's name and the elements parsed from it.
 */
package com.selviren.barcodescanner

data class Answer(
    var codeName: String = "",
    var parsedItems: MutableList<ParsedElement> = mutableListOf()
)
