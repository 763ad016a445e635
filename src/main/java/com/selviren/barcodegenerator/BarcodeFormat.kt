/*
 * Lists the barcode formats the view can draw, each paired with the exact string that
 * KLABarcodeView.setBarcodeFormat compares against to pick it.
 */
package com.selviren.barcodegenerator

enum class BarcodeFormat(val typeName: String) {
  AZTEC("AZTEC"),
  CODE_128("CODE_128"),
  CODE_39("CODE_39"),
  CODE_93("CODE_93"),
  DATA_MATRIX("DATA_MATRIX"),
  PDF_417("PDF_417"),
  EAN_13("EAN_13"),
  EAN_8("EAN_8"),
  ITF("ITF"),
  QR_CODE("QR_CODE"),
  UPC_A("UPC_A"),
  UPC_E("UPC_E"),
  GS1_128("GS1_128"),
  CODABAR("CODABAR"),
  RSS_DATABAR("RSS_DATABAR"),
  RSS_DATABAR_LIMITED("RSS_DATABAR_LIMITED"),
  RSS_DATABAR_EXPANDED("RSS_DATABAR_EXPANDED"),
  UNKNOWN("");
}
