/*
 * Routes page lifecycle and navigation for the web view through the hybrid SDK: each finished page
 * is reported with newPageLoad, and a URL loads in the web view only when the SDK says to follow
 * it.
 */
package com.selviren.modules.ISTWebView;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK;

public class KLAInStoreTokensWebViewClient extends WebViewClient {
    private final KlarnaHybridSDK sdk;

    public KLAInStoreTokensWebViewClient(final KlarnaHybridSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        sdk.newPageLoad(view);
    }

    /**
     * Both overloads return the inverse because true tells WebView to cancel the load; the String
     * form serves API levels before the WebResourceRequest one.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return !sdk.shouldFollowNavigation(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        return !sdk.shouldFollowNavigation(url);
    }

}
