/*
 * Gets the scanned text from a Cognex ReadResult's XML. It streams through the XML with a pull
 * parser to the first full_string element, Base64-decodes that element's text and decodes the
 * bytes with the caller's charset. If parsing or decoding throws, it falls back to the result's
 * own readString.
 */
package com.selviren.barcodescanner

import android.util.Base64

import com.cognex.cmbsdk.readerdevice.ReadResult

import io.sentry.android.core.SentryLogcatAdapter

import java.io.StringReader
import java.nio.charset.Charset

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

internal class CognexBarcodeScanningResultXMLParser {

    @Suppress("TooGenericExceptionCaught")
    fun parseBarcodeScanningResult(readResult: ReadResult, charset: Charset): String {
        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            val reader = StringReader(readResult.xml)
            parser.setInput(reader)

            var eventType = parser.eventType
            // Holds the last start tag seen, so the TEXT check applies to text directly after
            // <full_string>.
            var currentTagName = ""
            var parsedReadString = ByteArray(0)
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        currentTagName = parser.name
                    }

                    XmlPullParser.TEXT -> {
                        if (currentTagName == "full_string") {
                            // This break leaves the while loop, not just the when, so only the
                            // first full_string is used.
                            parsedReadString = Base64.decode(parser.text, Base64.DEFAULT)
                            break
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        // An empty full_string element produces no TEXT event, so its end tag
                        // stops the loop with the byte array still empty.
                        if (currentTagName == "full_string") {
                            break
                        }
                    }
                }
                eventType = parser.next()
            }

            // When the XML has no full_string element, the result is an empty string, not the
            // readString fallback.
            return String(parsedReadString, charset)
        } catch (e: Exception) {
            SentryLogcatAdapter.e(LOG_TAG, "xml parsing failed", e)
            // get the string as is
            return readResult.readString
        }
    }

    companion object {
        private const val LOG_TAG = "CognexBarcodeScanning"
    }
}
