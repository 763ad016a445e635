/*
 * One parsed element: its ai key, data, title and unit.
 */
package com.selviren.barcodescanner

data class ParsedElement(
    val ai: String,
    var data: String = "",
    val dataTitle: String,
    var unit: String = ""
)
