/*
 * Object exposed to page JavaScript. Its annotated methods take messages and size reports from the
 * page and route them into the owning KLWebView. The string templates are the scripts that
 * KLWebView and KLWebViewClient inject to reach it. Each inbound call is wrapped so a failure is
 * logged rather than thrown back across the bridge.
 */
package com.selviren.shopping.payments.webview;

import android.webkit.JavascriptInterface;

import com.selviren.shopping.payments.KLPaymentsWebViewManager;
import com.selviren.shopping.payments.utils.LogHelper;

public class KLWebViewBridge {

    private static final LogHelper.Logs _log = LogHelper.Logs.of("payments");

    public static final String JAVASCRIPT_INTERFACE = "KLWebView";

    public static final String JS_SET_WINDOW_INIT_OPTIONS = "javascript:window.initOptions = %s;";
    /**
     * With %s set to JAVASCRIPT_INTERFACE, pages get window.nativePostMessage, which turns any
     * value into a string before calling nativePostMessage below.
     */
    public static final String JS_NATIVE_POST_MESSAGE = "javascript:window.nativePostMessage = function(data){ %s.nativePostMessage(String(data)); };";
    public static final String JS_GET_DOCUMENT_SIZE = "javascript:%s.nativeNewSize(document.body.getBoundingClientRect().width, document.body.getBoundingClientRect().height)";

    private final KLWebView view;

    KLWebViewBridge(KLWebView view) {
        this.view = view;
    }

    @JavascriptInterface
    public void nativePostMessage(String data) {
        try {
            postMessageInner(data);
        } catch (Throwable e) {
            _log.e("Broken JS bridge.", e);
        }
    }

    @JavascriptInterface
    public void nativeNewSize(float width, float height) {
        // The cast truncates toward zero, so a body width of 320.7 becomes 320.
        int intWidth = (int) width;
        int intHeight = (int) height;
        try {
            setContentSizeInner(intWidth, intHeight);
        } catch (Throwable e) {
            _log.e("Broken JS bridge.", e);
        }
    }

    @JavascriptInterface
    public String nativeGetSetupOptions() {
        return view.manager.getSetupOptions();
    }

    private void postMessageInner(String data) {
        _log.v("data from WebView: " + data);

        // The init check runs only while uninitialized; after that, an onInitialized message falls
        // through to the onResize test. Either way, every message is still forwarded to React
        // Native below.
        if (!view.isInitialized() && data.contains("onInitialized")) {
            view.setInitialized(true);
        } else if (data.contains("onResize")) {
            view.requestContentHeight();
        }

        KLPaymentsWebViewManager.dispatchToReactNativeOnMessage(view, data);
    }

    private void setContentSizeInner(int width, int height) {
        _log.d("width: " + width + ", height: " + height);
        this.view.setContentSize(width, height);
    }
}
