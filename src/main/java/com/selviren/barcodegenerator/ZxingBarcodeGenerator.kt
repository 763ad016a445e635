/*
 * Turns a string and an app-level BarcodeFormat into an EncodedBarcode bit grid. generateBarcode
 * picks the ZXing format and adjusts the content for the Code 128 variants. generateZxingBarcode
 * then encodes with hints from getEncodingHints and copies ZXing's BitMatrix cell by cell. For QR
 * codes, getEncodingHints uses containsNonAsciiCharacters. Unsupported formats and encoding
 * failures both come back as null, not as exceptions.
 */
package com.selviren.barcodegenerator

import com.google.zxing.BarcodeFormat as ZXingBarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.datamatrix.encoder.SymbolShapeHint

import io.sentry.android.core.SentryLogcatAdapter

import java.util.BitSet

private const val GROUP_SEPARATOR_GS1 = "\u001D"
private const val FN1_ZXING = "\u00F1"
private const val LOG_TAG = "ZxingBarcodeGenerator"

internal class ZxingBarcodeGenerator {
    fun generateBarcode(content: String, format: BarcodeFormat): EncodedBarcode? {
        return when (format) {
            BarcodeFormat.AZTEC -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.AZTEC)
            }

            BarcodeFormat.CODE_39 -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.CODE_39)
            }

            BarcodeFormat.CODE_93 -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.CODE_93)
            }

            BarcodeFormat.DATA_MATRIX -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.DATA_MATRIX)
            }

            BarcodeFormat.PDF_417 -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.PDF_417)
            }

            BarcodeFormat.EAN_13 -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.EAN_13)
            }

            BarcodeFormat.EAN_8 -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.EAN_8)
            }

            BarcodeFormat.ITF -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.ITF)
            }

            BarcodeFormat.QR_CODE -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.QR_CODE)
            }

            BarcodeFormat.UPC_A -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.UPC_A)
            }

            BarcodeFormat.UPC_E -> {
                generateZxingBarcode(content, ZXingBarcodeFormat.UPC_E)
            }

            BarcodeFormat.CODABAR -> generateZxingBarcode(content, ZXingBarcodeFormat.CODABAR)
            // Each GROUP_SEPARATOR_GS1 in the content is swapped for FN1_ZXING, which ZXing's Code
            // 128 writer reads as an FNC1 character. Content without separators passes through
            // unchanged.
            BarcodeFormat.CODE_128 -> generateZxingBarcode(
                content.replace(GROUP_SEPARATOR_GS1, FN1_ZXING), ZXingBarcodeFormat.CODE_128
            )

            // Prepending one separator before the replacement also puts FN1_ZXING at the very
            // start. So "01A<sep>10B" becomes FN1 "01A" FN1 "10B", and the leading FNC1 is what
            // marks a Code 128 symbol as GS1-128.
            BarcodeFormat.GS1_128 -> generateZxingBarcode(
                (GROUP_SEPARATOR_GS1 + content).replace(GROUP_SEPARATOR_GS1, FN1_ZXING),
                ZXingBarcodeFormat.CODE_128,
            )

            // These formats have no encoding path, so they return null without calling ZXing.
            BarcodeFormat.RSS_DATABAR,
            BarcodeFormat.RSS_DATABAR_LIMITED,
            BarcodeFormat.RSS_DATABAR_EXPANDED,
            BarcodeFormat.UNKNOWN,
            -> null
        }
    }

    private fun generateZxingBarcode(
        barcodeContent: String, zxingBarcodeFormat: ZXingBarcodeFormat
    ): EncodedBarcode? {
        try {
            // UPC-A content of any length other than 12, including 11, returns null before
            // encoding starts.
            if (zxingBarcodeFormat == ZXingBarcodeFormat.UPC_A && barcodeContent.length != 12) return null

            val encodingHints = getEncodingHints(barcodeContent, zxingBarcodeFormat)
            val writer = MultiFormatWriter()
            // With a requested size of 1×1, ZXing returns the matrix at the symbol's own minimum
            // size, so width and height below come from the symbol.
            val bitMatrix =
                writer.encode(barcodeContent, zxingBarcodeFormat, 1, 1, encodingHints)

            val width = bitMatrix.width
            val height = bitMatrix.height
            val encodedBarcode = EncodedBarcode(
                width = width, height = height, content = BitSet()
            )

            // Only set cells are copied; the grid starts from an empty BitSet, so unset cells need
            // no call.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix[x, y]) {
                        encodedBarcode.set(x, y)
                    }
                }
            }
            return encodedBarcode
        } catch (throwable: Throwable) {
            SentryLogcatAdapter.w(LOG_TAG, "error generating the barcode: ${throwable.message}")
            return null
        }
    }

    private fun getEncodingHints(
        barcodeContent: String, zxingBarcodeFormat: ZXingBarcodeFormat
    ): HashMap<EncodeHintType, Any> {
        // MARGIN 0 leaves no quiet zone in the grid. The square Data Matrix shape is put in every
        // hint map but only matters for Data Matrix.
        return hashMapOf<EncodeHintType, Any>(EncodeHintType.MARGIN to 0, EncodeHintType.DATA_MATRIX_SHAPE to SymbolShapeHint.FORCE_SQUARE).apply {
            // UTF-8 is requested only for QR content with a character above 127, for example
            // "café" (é is 233). ASCII QR content and all other formats keep ZXing's default
            // character set.
            if (zxingBarcodeFormat == ZXingBarcodeFormat.QR_CODE && containsNonAsciiCharacters(
                    barcodeContent
                )
            )
                this[EncodeHintType.CHARACTER_SET] = CharacterSetECI.UTF8
        }
    }

    private fun containsNonAsciiCharacters(subject: String): Boolean {
        var isNonAscii = false
        // Scans UTF-16 code units and stops at the first one above ASCII_MAX_VALUE. An empty
        // string returns false, and a surrogate pair counts as non-ASCII.
        for (i in 0 until subject.length) {
            if (subject[i].code > ASCII_MAX_VALUE) {
                isNonAscii = true
                break
            }
        }
        return isNonAscii
    }

    companion object {
        private const val ASCII_MAX_VALUE = 127
    }
}
