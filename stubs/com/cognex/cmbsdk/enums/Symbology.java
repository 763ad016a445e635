/* Stand-in for the Cognex cmbSDK (not served by any registry): the symbologies the app enables. */
package com.cognex.cmbsdk.enums;

public enum Symbology {
    UNKNOWN, DATAMATRIX, QR, C128, UPC_EAN, C39, C93, CODABAR, PDF417, AZTECCODE, I2O5, EAN_UCC, DATABAR
}
