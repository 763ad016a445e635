/*
 * Prepares each page and decides navigation and error handling. At every page start it injects the
 * setup options and the nativePostMessage shim, then notifies the hybrid SDK. The SDK also decides
 * whether a request-based navigation may go ahead. Render process loss, and HTTP errors on a few
 * named paths, are logged and reported to React Native through the context wrapper. The wrapper's
 * React context is looked up anew for each report.
 */
package com.selviren.shopping.payments.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK;
import com.selviren.shopping.payments.HandleOnLog;
import com.selviren.shopping.payments.utils.LogHelper;

import java.util.Locale;

import javax.annotation.Nullable;

public class KLWebViewClient extends WebViewClient {

    private static final LogHelper.Logs _log = LogHelper.Logs.of("payments");

    private final KlarnaHybridSDK sdk;
    private MutableReactContextWrapper mutableReactContextWrapper;

    public KLWebViewClient(KlarnaHybridSDK sdk, MutableReactContextWrapper mutableReactContextWrapper) {
        this.sdk = sdk;
        this.mutableReactContextWrapper =  mutableReactContextWrapper;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        _log.v("url: " + url);
        // Null lets the WebView load the resource itself; both overloads only log.
        return null;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        _log.v("url: " + url);
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        _log.i("onPageStarted Injecting webview setupOptions scripts and in-app newpageload to : " + url);
        KLWebView klWebView = (KLWebView) view;

        // Both scripts are injected again on every page start, since each new page begins without
        // them.
        klWebView.injectSetupOptions(klWebView.getManager().getSetupOptions());
        klWebView.injectScript(String.format(Locale.US, KLWebViewBridge.JS_NATIVE_POST_MESSAGE, KLWebViewBridge.JAVASCRIPT_INTERFACE));

        sdk.newPageLoad(view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {}

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        _log.d("code: " + errorCode + ", url: " + failingUrl);
        // This legacy overload defers to the default handling after logging; the request-based
        // overload below does not call super.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        String message = "onRenderProcessGone: " + 
        "didCrash=" + detail.didCrash() + " " +
        "killed=" + !detail.didCrash() + 
        ": rendererPriorityAtExit : " + detail.rendererPriorityAtExit();

        _log.e(message);
        HandleOnLog.dispatchOnLogToReactNative(mutableReactContextWrapper.getReactContext(), message, "error");
        // Returning true tells the WebView the app has handled the renderer loss, so the app
        // process is not terminated.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        _log.e("request: " + request.getUrl() + " | " + error.getDescription());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Uri url = request.getUrl();
        String path = url.getPath();
        String message = String.format(Locale.US, "ACIWebview onReceivedHttpError: %s, reason: %s, error code: %d", //NON-NLS
                url, errorResponse.getReasonPhrase(), errorResponse.getStatusCode());
        // Only paths containing index, runtime or main are logged and reported; for example,
        // /app/main.js is reported, while /img/logo.png is ignored entirely.
        if (path.contains("index") || path.contains("runtime") || path.contains("main")) {
            _log.e(message);

            HandleOnLog.dispatchOnLogToReactNative(mutableReactContextWrapper.getReactContext(), message, "error");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        _log.d("url: " + url);
        // This legacy overload never overrides, so the WebView follows the link.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // True cancels the navigation, so a URL the SDK declines to follow is stopped here.
        boolean shouldStopLoading = !sdk.shouldFollowNavigation(url);
        _log.d("result: " + shouldStopLoading + ", url: " + url);
        return shouldStopLoading;
    }
}
