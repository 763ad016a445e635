/*
 * Returns ISO-8859-1 as the charset for DataMatrix content and null for every other symbology.
 */
package com.selviren.barcodescanner

import com.cognex.cmbsdk.enums.Symbology

import kotlin.text.Charsets

fun Symbology.retrievePreferredCharset() = when (this) {
  Symbology.DATAMATRIX -> Charsets.ISO_8859_1
  else -> null
}
