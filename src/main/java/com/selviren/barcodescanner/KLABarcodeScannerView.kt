/*
 * Shows a camera-based barcode scanner, using the Cognex reader SDK, inside a React Native layout,
 * and passes each good read to a callback as a JSON string. startScanning stores the callback and
 * the requested formats. It then either connects or, if the device is already connected, starts
 * scanning straight away. When a connection succeeds, onConnectionCompleted starts the scan. Each
 * move to Connected runs configureReaderDevice, which enables symbologies from the stored formats.
 * The isScanning flag lets through only the first non-empty result after a start, so each further
 * read needs another startScanning call.
 */
package com.selviren.barcodescanner

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout

import com.cognex.cmbsdk.enums.ConnectionState
import com.cognex.cmbsdk.enums.Symbology
import com.cognex.cmbsdk.readerdevice.ReadResult
import com.cognex.cmbsdk.readerdevice.ReadResults
import com.cognex.cmbsdk.readerdevice.ReaderDevice
import com.facebook.react.bridge.ReactContext
import com.selviren.barcodegenerator.BarcodeFormat
import com.manateeworks.BarcodeScanner

import io.sentry.android.core.SentryLogcatAdapter

import org.json.JSONException
import org.json.JSONObject

/**
 * Uses the React context's current activity as its own context, and acts as both the connection
 * listener and the reader listener for its device.
 */
@SuppressLint("ViewConstructor")
class KLABarcodeScannerView(private val reactContext: ReactContext,
                            private val licenseKey: String) :
  RelativeLayout(reactContext.currentActivity), ReaderDevice.OnConnectionCompletedListener,
  ReaderDevice.ReaderDeviceListener {
  /**
   * Set true when scanning starts and cleared by the first non-empty result, so any later results
   * are ignored.
   */
  private var isScanning: Boolean = false
  private var onRead: ((String) -> Unit)? = null
  /**
   * An empty list means every symbology in configureReaderDevice is enabled; the list may hold
   * duplicates because several formats map to one Symbology.
   */
  private var enabledBarcodeFormats: List<Symbology> = emptyList()
  /**
   * Created on first use by startScanning, stopScanning or setLightsOn, with the license key given
   * to the constructor; the listener is attached once here.
   */
  private val readerDevice: ReaderDevice by lazy {
    ReaderDevice.getPhoneCameraDevice(context, 0, 0, this, licenseKey).apply {
      BarcodeScanner.MWBsetFlags(1024, 1)
      setReaderDeviceListener(this@KLABarcodeScannerView)
    }
  }

  /**
   * After the normal request, posts a measure and layout at the view's current bounds with EXACTLY
   * specs, so the layout request is carried out at the size the view already has.
   */
  override fun requestLayout() {
    super.requestLayout()
    this.post {
      val measuredWidth =
        View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY)
      val measuredHeight =
        View.MeasureSpec.makeMeasureSpec(this.height, View.MeasureSpec.EXACTLY)
      this.measure(measuredWidth, measuredHeight)
      this.layout(this.left, this.top, this.right, this.bottom)
    }
  }

  /**
   * Formats are stored on every call but are applied only when the device next reaches Connected;
   * if the device is not AVAILABLE, or is neither Disconnected nor Connected, the call does
   * nothing.
   */
  fun startScanning(onRead: (String) -> Unit, enabledBarcodeFormats: List<BarcodeFormat>) {
    this.onRead = onRead
    this.enabledBarcodeFormats = enabledBarcodeFormats.map { it.toSymbology() }
    if (readerDevice.getAvailability() == ReaderDevice.Availability.AVAILABLE &&
      readerDevice.getConnectionState() == ConnectionState.Disconnected) {
      readerDevice.connect(this)
    } else if (readerDevice.getAvailability() == ReaderDevice.Availability.AVAILABLE &&
      readerDevice.getConnectionState() == ConnectionState.Connected) {
      readerDevice.startScanning()
      isScanning = true
    }
  }

  fun stopScanning() {
    readerDevice.stopScanning()
  }

  fun setLightsOn(lightsOn: Boolean) {
    readerDevice.setLightsOn(lightsOn, null)
  }

  /**
   * On error the scan is not started and isScanning is left unchanged.
   */
  override fun onConnectionCompleted(device: ReaderDevice, error: Throwable?) {
    if (error == null) {
      readerDevice.startScanning()
      isScanning = true
    }
  }

  override fun onConnectionStateChanged(reader: ReaderDevice) {
    if (reader.connectionState == ConnectionState.Connected) {
      configureReaderDevice()
    }
  }

  override fun onAvailabilityChanged(reader: ReaderDevice) { }

  /**
   * isScanning is cleared before the good-read check, so a bad read also ends this scan. For
   * example, with three subResults the first one is used; with null subResults, result 0 is used.
   */
  override fun onReadResultReceived(reader: ReaderDevice, results: ReadResults) {
    if (results.count > 0 && isScanning) {
      isScanning = false
      if (results.subResults != null && results.subResults.size > 0) {
        captureResult(results.subResults.first())
      } else if (results.count > 0) {
        captureResult(results.getResultAt(0))
      }
    }
  }

  private fun captureResult(readResult: ReadResult) {
    if (readResult.isGoodRead) {
      onRead?.invoke(convertResultToJson(createScanningResult(readResult)))
    }
  }

  /**
   * Only DataMatrix has a preferred charset, so its content comes from the XML parser; every other
   * symbology uses readString. The format name is always derived from readString.
   */
  private fun createScanningResult(readResult: ReadResult): ScanningResult {
    val preferredCharset = readResult.symbology.retrievePreferredCharset()
    return if (preferredCharset != null) {
      val parsedResult = CognexBarcodeScanningResultXMLParser().parseBarcodeScanningResult(
        readResult,
        preferredCharset
      )

      ScanningResult(
        parsedResult,
        readResult.symbology.readableName(readResult.readString, readResult.isGS1)
      )
    } else {
      ScanningResult(
        readResult.readString,
        readResult.symbology.readableName(readResult.readString, readResult.isGS1)
      )
    }
  }

  /**
   * If put throws, the object is returned as filled so far, for example holding only
   * barcodeContent.
   */
  private fun convertResultToJson(barcodeScannerResult: ScanningResult): String {
    val json = JSONObject()

    return try {
      json.put("barcodeContent", barcodeScannerResult.barcodeContent)
      json.put("barcodeFormat", barcodeScannerResult.barcodeFormat)
      json.toString()
    } catch (e: JSONException) {
      SentryLogcatAdapter.e("KLABarcodeScannerView", "Failed to serialize result")
      json.toString()
    }
  }

  /**
   * Only enables symbologies and never disables any. If enabledBarcodeFormats holds only UNKNOWN,
   * nothing in this list matches and no symbology is enabled.
   */
  private fun configureReaderDevice() {
    val scannerTypes = listOf(
      Symbology.DATAMATRIX,
      Symbology.QR,
      Symbology.C128,
      Symbology.UPC_EAN,
      Symbology.C39,
      Symbology.C93,
      Symbology.CODABAR,
      Symbology.PDF417,
      Symbology.AZTECCODE,
      Symbology.I2O5,
      Symbology.EAN_UCC,
      Symbology.DATABAR
    )

    scannerTypes.forEach { type ->
      if (enabledBarcodeFormats.isEmpty() || enabledBarcodeFormats.contains(type)) {
        // The completion result is ignored.
        readerDevice.setSymbologyEnabled(type, true) { _, _, _, _ -> }
      }
    }
    readerDevice.enableImage(false)
    readerDevice.enableImageGraphics(false)
    readerDevice.dataManSystem.sendCommand("SET DECODER.EFFORT 3")
    readerDevice.dataManSystem.sendCommand("SET DATABAR.EXPANDED ON")
  }

  /**
   * Many-to-one: EAN_13, EAN_8, UPC_A and UPC_E all become UPC_EAN, and the three DataBar formats
   * become DATABAR. For example, [QR_CODE, EAN_8] becomes [QR, UPC_EAN].
   */
  private fun BarcodeFormat.toSymbology(): Symbology {
    return when (this) {
      BarcodeFormat.CODE_128 -> Symbology.C128
      BarcodeFormat.QR_CODE -> Symbology.QR
      BarcodeFormat.DATA_MATRIX -> Symbology.DATAMATRIX
      BarcodeFormat.EAN_13 -> Symbology.UPC_EAN
      BarcodeFormat.EAN_8 -> Symbology.UPC_EAN
      BarcodeFormat.UPC_A -> Symbology.UPC_EAN
      BarcodeFormat.UPC_E -> Symbology.UPC_EAN
      BarcodeFormat.CODE_39 -> Symbology.C39
      BarcodeFormat.CODE_93 -> Symbology.C93
      BarcodeFormat.CODABAR -> Symbology.CODABAR
      BarcodeFormat.PDF_417 -> Symbology.PDF417
      BarcodeFormat.AZTEC -> Symbology.AZTECCODE
      BarcodeFormat.ITF -> Symbology.I2O5
      BarcodeFormat.GS1_128 -> Symbology.EAN_UCC
      BarcodeFormat.RSS_DATABAR -> Symbology.DATABAR
      BarcodeFormat.RSS_DATABAR_LIMITED -> Symbology.DATABAR
      BarcodeFormat.RSS_DATABAR_EXPANDED -> Symbology.DATABAR
      else -> Symbology.UNKNOWN
    }
  }

  /**
   * Recovers the UPC/EAN variant from the content length: 8 characters gives EAN_8, 12 gives
   * UPC_A, 13 gives EAN_13, and any other length gives UPC_E. DATABAR always becomes RSS_DATABAR,
   * and C128 with the GS1 flag becomes GS1_128.
   */
  private fun Symbology.readableName(barcodeContent: String, isGS1: Boolean): String {
    return when (this) {
      Symbology.C128 -> if (isGS1) "GS1_128" else "CODE_128"
      Symbology.QR -> "QR_CODE"
      Symbology.DATAMATRIX -> "DATA_MATRIX"
      Symbology.PDF417 -> "PDF_417"
      Symbology.DATABAR -> "RSS_DATABAR"
      Symbology.AZTECCODE -> "AZTEC"
      Symbology.CODABAR -> "CODABAR"
      Symbology.UPC_EAN -> when (barcodeContent.length) {
        8 -> "EAN_8"
        12 -> "UPC_A"
        13 -> "EAN_13"
        else -> "UPC_E"
      }
      Symbology.I2O5 -> "ITF"
      Symbology.EAN_UCC -> "GS1_128"
      Symbology.C93 -> "CODE_93"
      Symbology.C39 -> "CODE_39"
      else -> "UNKNOWN"
    }
  }
}
