package com.selviren.instorewebview;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK;

import io.sentry.android.core.SentryLogcatAdapter;

public class KLAInStoreTokensWebViewClient extends WebViewClient {
    private final KlarnaHybridSDK sdk;
    public KLAInStoreTokensWebViewClient(@NonNull final KlarnaHybridSDK sdk) {
        super();
        this.sdk = sdk;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Tells the SDK about every finished page load.
        sdk.newPageLoad(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the navigation, so the SDK decides. Both overloads apply the same
        // rule for older and newer WebView APIs.
        return !sdk.shouldFollowNavigation(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return !sdk.shouldFollowNavigation(url);
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        SentryLogcatAdapter.e("in-store-tokens-webview", "onRenderProcessGone: " +
                "didCrash=" + detail.didCrash() +
                " killed=" + !detail.didCrash() +
                ": rendererPriorityAtExit : " + detail.rendererPriorityAtExit());
        // Returning false lets the app process die. After returning true, this WebView instance
        // cannot be used again.
        // Destroyed, so later calls on it are ignored. It stays in its parent, which React Native
        // manages and removes it from on unmount.
        webView.destroy();
        return true; // Handled here so the app is not killed
    }

}
