/*
 * Exposes KLABarcodeView to React Native under the name KLABarcodeView and maps the barcodeContent
 * and barcodeFormat props onto it. Each prop setter stores its value and then calls
 * generateBarcode, which does nothing until both props are set, so the props can arrive in either
 * order.
 */
package com.selviren.barcodegenerator

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class KLABarcodeViewManager : SimpleViewManager<KLABarcodeView>() {
  override fun getName(): String {
    return REACT_CLASS
  }

  override fun createViewInstance(reactContext: ThemedReactContext): KLABarcodeView {
    return KLABarcodeView(reactContext)
  }

  @ReactProp(name = "barcodeContent")
  fun setBarcodeContent(view: KLABarcodeView, content: String) {
    view.setBarcodeContent(content);
    /*
      generateBarcode is called on every property (re)setting.
     */
    view.generateBarcode()
  }

  @ReactProp(name = "barcodeFormat")
  fun setBarcodeFormat(view: KLABarcodeView, barcodeFormat: String) {
    view.setBarcodeFormat(barcodeFormat);
    /*
      generateBarcode is called on every property (re)setting.
     */
    view.generateBarcode()
  }

  companion object {
    const val REACT_CLASS = "KLABarcodeView"
  }
}
