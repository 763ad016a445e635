/*
 * Registers the scanner view with React Native under REACT_CLASS. Each new view receives the
 * license key URL-decoded as UTF-8. If decoding throws, the failure is logged and an empty string
 * is passed instead. Only the most recently created view is kept in view.
 */
package com.selviren.barcodescanner

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

import io.sentry.android.core.SentryLogcatAdapter

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class KLABarcodeScannerViewManager(private val licenseKey: String) : ViewGroupManager<KLABarcodeScannerView>() {
  private var view: KLABarcodeScannerView? = null

  override fun getName(): String {
    return REACT_CLASS
  }

  override fun createViewInstance(reactContext: ThemedReactContext): KLABarcodeScannerView {
    val decodedLicenseKey = try {
      URLDecoder.decode(licenseKey, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
      SentryLogcatAdapter.e(REACT_CLASS, "Decode license key failed")
      ""
    }
    this.view = KLABarcodeScannerView(reactContext, decodedLicenseKey)
    return this.view as KLABarcodeScannerView
  }

  companion object {
    const val REACT_CLASS = "KLABarcodeScannerView"
  }
}
