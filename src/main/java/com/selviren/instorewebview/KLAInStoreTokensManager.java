/*
 * Provides a React Native WebView whose pages run inside a hybrid SDK. createViewInstance makes a
 * bare WebView and clears both URLs. The url and returnUrl props may arrive in either order, and
 * once both are non-null, setUpSDKAndLoadUrl builds the SDK, configures the view and loads url.
 * SDK events reach JavaScript through the event listener, and a "complete" action loads the uri it
 * carries into the same view.
 */
package com.selviren.instorewebview;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.fullstory.FS;
import com.selviren.mobile.sdk.KlarnaMobileSDKError;
import com.selviren.mobile.sdk.api.KlarnaEventHandler;
import com.selviren.mobile.sdk.api.KlarnaProductEvent;
import com.selviren.mobile.sdk.api.OnCompletion;
import com.selviren.mobile.sdk.api.component.KlarnaComponent;
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback;
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ReactModule(name = KLAInStoreTokensManager.REACT_CLASS)
public class KLAInStoreTokensManager extends SimpleViewManager<WebView> {

    //region consts
    public static final String REACT_CLASS = "KLAInStoreTokensWebView";
    //endregion
    //region fields
    private final ReactApplicationContext context;
    private final KLAInStoreTokensPackage owner;
    private final KLAInStoreTokensEventListener inStoreTokensEventListener;
    /**
     * Refers to the most recently created view; the event handler and setup act on it, not on the
     * view passed to the prop setters.
     */
    private WebView webViewInstance;
    private KlarnaHybridSDK sdk;
    private String url;
    private String returnUrl;
    //endregion
    //region ctor

    KLAInStoreTokensManager(KLAInStoreTokensPackage inStoreTokensPackage,
                         ReactApplicationContext reactApplicationContext) {
        context = reactApplicationContext;
        owner = inStoreTokensPackage;
        inStoreTokensEventListener = new KLAInStoreTokensEventListener(reactApplicationContext);
    }

    private KlarnaEventHandler eventHandler = new KlarnaEventHandler() {

        @Override
        public void onEvent(@Nullable KlarnaComponent component, KlarnaProductEvent event) {
            // Only the complete action is acted on; its params must hold a String under "uri" for
            // the cast to succeed.
            if (event.getAction().equals("complete")) {
                String uri = (String)event.getParams().get("uri");
                WebView item = webViewInstance;
                FS.trackWebView(item);
                item.loadUrl(uri);
            }
        }

        @Override
        public void onError(@Nullable KlarnaComponent component, @NotNull KlarnaMobileSDKError error) {

        }
    };
    //endregion
    //region react native methods

    @Nullable
    @Override
    protected WebView createViewInstance(@NotNull ThemedReactContext reactContext) {
        // Both URLs are reset so values left from an earlier view cannot trigger setup for this
        // one before its own props arrive.
        webViewInstance = new WebView(reactContext);
        url = null;
        returnUrl = null;
        return webViewInstance;
    }

    @ReactProp(name = "url")
    public void setUrl(WebView view, @Nullable String urlString) {
        url = urlString;
        // Example: setting url while returnUrl is still null does nothing, and the later returnUrl
        // call finds both set and runs setup. Setting either prop again afterwards reruns setup
        // with a new SDK.
        if (url != null && returnUrl != null) {
            setUpSDKAndLoadUrl();
        }
    }

    @ReactProp(name = "returnUrl")
    public void setReturnUrl(WebView view, @Nullable String returnUrlString) {
        returnUrl = returnUrlString;
        if (url != null && returnUrl != null) {
            setUpSDKAndLoadUrl();
        }
    }

    /**
     * Each fullscreen hook runs its completion at once, so the SDK moves through show and hide
     * without waiting on any app-side transition.
     */
    public final KlarnaFullscreenEventCallback FullScreenCallback = new KlarnaFullscreenEventCallback() {
        @Override
        public void willShowFullscreenContent(@NotNull WebView webView, @NotNull OnCompletion onCompletion) {
            onCompletion.run();
        }

        @Override
        public void didShowFullscreenContent(@NotNull WebView webView, @NotNull OnCompletion onCompletion) {
            onCompletion.run();
        }

        @Override
        public void willHideFullscreenContent(@NotNull WebView webView, @NotNull OnCompletion onCompletion) {
            onCompletion.run();
        }

        @Override
        public void didHideFullscreenContent(@NotNull WebView webView, @NotNull OnCompletion onCompletion) {
            onCompletion.run();
        }
    };

    private void setUpSDKAndLoadUrl() {
        // The SDK is bound to returnUrl and this manager's fullscreen callback, and the event
        // handler is attached before any page loads.
        sdk = new KlarnaHybridSDK(returnUrl, null, FullScreenCallback);
        sdk.setEventHandler(eventHandler);
        // The client hands finished page loads to the SDK and blocks any navigation the SDK
        // declines to follow.
        KLAInStoreTokensWebViewClient webViewClient = new KLAInStoreTokensWebViewClient(sdk);

        webViewInstance.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webViewInstance.getSettings();
        // JavaScript and DOM storage are enabled for the hosted pages; zoom works by gesture with
        // no on-screen controls, and wide viewport with overview mode fits wide pages to the view.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        FS.setWebViewClient(webViewInstance, webViewClient);
        webViewInstance.setScrollContainer(true);
        webViewInstance.setHorizontalScrollBarEnabled(false);
        // The view is registered and the listener attached before loadUrl, so the first page
        // already runs with the SDK in place.
        sdk.addWebView(webViewInstance);
        // Forward SDK events to the JS side
        sdk.registerEventListener(inStoreTokensEventListener);

        // Finally, load the URL in the web view
        WebView item = webViewInstance;
        String url = this.url;
        FS.trackWebView(item);
        item.loadUrl(url);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    //endregion
}
