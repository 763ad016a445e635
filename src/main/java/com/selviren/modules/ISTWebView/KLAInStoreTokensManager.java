/*
 * Provides a React Native view whose url prop hosts a page in a WebView wired to a hybrid SDK.
 * Setting url clears the container's old web views, builds a new SDK for that url, creates a
 * configured WebView whose client consults the same SDK, then attaches the web view to the SDK and
 * registers the shared listener so SDK events reach JavaScript. The sdk and web view fields are
 * overwritten on each url change, so they always refer to the most recently set url.
 */
package com.selviren.modules.ISTWebView;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selviren.mobile.sdk.KlarnaMobileSDKError;
import com.selviren.mobile.sdk.api.OnCompletion;
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK;
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback;

@ReactModule(name = KLAInStoreTokensManager.REACT_CLASS)
public class KLAInStoreTokensManager extends SimpleViewManager<FrameLayout> {
    public static final String REACT_CLASS = "KLAInStoreTokensWebView";

    private final ReactApplicationContext context;
    private final KLAInStoreTokensPackage owner;
    private FrameLayout viewInstance;
    private KlarnaHybridSDK sdk;
    private WebView webViewInstance;
    private final KLAInStoreTokensEventListener inStoreTokensEventListener;

    /**
     * Each fullscreen show or hide request is approved by running its completion at once, so the
     * SDK never waits on the host app.
     */
    private final KlarnaHybridSDKCallback EMPTY_CALLBACK = new KlarnaHybridSDKCallback() {

        @Override
        public void willShowFullscreenContent(final @NonNull WebView webView, final @NonNull OnCompletion onCompletion) {
            onCompletion.run();
        }

        @Override
        public void didShowFullscreenContent(final @NonNull WebView webView, final @NonNull OnCompletion onCompletion) {
            onCompletion.run();
        }

        @Override
        public void willHideFullscreenContent(final @NonNull WebView webView, final @NonNull OnCompletion onCompletion) {
            onCompletion.run();
        }

        @Override
        public void didHideFullscreenContent(final @NonNull WebView webView, final @NonNull OnCompletion onCompletion) {
            onCompletion.run();
        }

        @Override
        public void onErrorOccurred(final @NonNull WebView webView, final @NonNull KlarnaMobileSDKError klarnaMobileSDKError) {
        }
    };

    /**
     * The one event listener made here is reused for every SDK this manager later creates.
     */
    KLAInStoreTokensManager(final KLAInStoreTokensPackage owner, final ReactApplicationContext context) {
        super();
        this.context = context;
        this.owner = owner;
        this.inStoreTokensEventListener = new KLAInStoreTokensEventListener(context);
    }

    @NonNull
    @Override
    protected FrameLayout createViewInstance(final @NonNull ThemedReactContext reactContext) {
        this.viewInstance = new FrameLayout(reactContext);
        return this.viewInstance;
    }

    @ReactProp(name = "url")
    public void setUrl(final FrameLayout view, final String url) {
        // Walks children from the last index down so each removeViewAt leaves the lower indices
        // unchanged; a removed WebView is also destroyed to free its resources.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            view.removeViewAt(i);
            if (child instanceof WebView) {
                ((WebView) child).destroy();
            }
        }
        // Assigned before creating the web view so its client uses this SDK instance
        this.sdk = new KlarnaHybridSDK(url, EMPTY_CALLBACK);
        WebView webView = newWebViewInstance();
        webView.loadUrl(url);
        // Each url change replaces the container's web view with a new one, sized to fill it.
        view.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // The web view is added to the SDK before the first newPageLoad; the client repeats
        // newPageLoad on every onPageFinished.
        sdk.addWebView(webView);
        sdk.newPageLoad(webView);

        // Every new SDK gets the same listener, so events from whichever SDK is current go out as
        // the same JS event.
        sdk.registerEventListener(this.inStoreTokensEventListener);

        this.webViewInstance = webView;
    }

    private WebView newWebViewInstance() {
        // Built from the application context held by the manager, not the themed context of the
        // view.
        WebView webView = new WebView(context);
        WebViewClient webViewClient = new KLAInStoreTokensWebViewClient(sdk);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the hosted page; pinch zoom works while the
        // on-screen zoom buttons stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setScrollContainer(true);
        webView.setHorizontalScrollBarEnabled(false);

        return webView;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
