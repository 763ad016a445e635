package com.selviren.mobile.sdk.core.natives

import android.view.ViewGroup
import android.webkit.WebView
import java.lang.ref.WeakReference

/** The native views of a checkout: the checkout view and the SDK's web view in it, held weakly. */
class CheckoutComponents(val componentView: WeakReference<ViewGroup>, val webView: WeakReference<WebView>)
