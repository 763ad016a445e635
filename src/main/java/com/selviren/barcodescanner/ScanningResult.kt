/*
 * Holds one read's content and its format name for JSON output.
 */
package com.selviren.barcodescanner

data class ScanningResult(val barcodeContent: String, val barcodeFormat: String)
