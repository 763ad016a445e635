/*
 * A WebView that talks to page JavaScript in both directions: injectScript evaluates code in the
 * page, and registerBridge exposes a KLWebViewBridge whose callbacks come back here. Sizing runs
 * as a loop. requestContentHeight injects a script that reports the body size to the bridge, the
 * bridge calls setContentSize, which measures the view, and onSizeChanged may then send a
 * ContentSizeChangeEvent to React. The isInitialized flag gates queued work in the manager. The
 * context must be a MutableReactContextWrapper, as setBaseContext casts to it.
 */
package com.selviren.shopping.payments.webview;

import android.content.Context;
import android.webkit.WebView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.ContentSizeChangeEvent;
import com.selviren.shopping.payments.KLPaymentsWebViewManager;
import com.selviren.shopping.payments.R;
import com.selviren.shopping.payments.utils.LogHelper;

import java.util.Locale;

public class KLWebView extends WebView {

    public static final LogHelper.Logs _log = LogHelper.Logs.of("payments");

    /**
     * Extra pixels added to every reported content height in setContentSize.
     */
    public static final int FROM_BASELINE_TO_BOTTOM = 8;

    final KLPaymentsWebViewManager manager;
    /**
     * Taken from the wrapper once at construction; a later setBaseContext does not change it.
     */
    private final ReactContext reactContext;

    protected boolean isInitialized;
    protected boolean sendContentSizeChangeEvents = false;

    public KLWebView(MutableReactContextWrapper mutableReactContextWrapper, KLPaymentsWebViewManager manager) {
        super(mutableReactContextWrapper);
        this.manager = manager;
        this.reactContext = mutableReactContextWrapper.getReactContext();
    }

    public ReactContext getReactContext() {
        return reactContext;
    }

    public KLPaymentsWebViewManager getManager() {
        return manager;
    }

    public void setBaseContext(Context baseContext) {
        MutableReactContextWrapper ctx = (MutableReactContextWrapper) getContext();
        ctx.setBaseContext(baseContext);
    }

    public String getUUID() {
        return String.valueOf(this.getTag(R.id.tag_uuid));
    }

    public KLWebView setUUID(String uuid) {
        this.setTag(R.id.tag_uuid, uuid);
        return this;
    }

    public String getDebugMessage() {
        return String.valueOf(this.getTag(R.id.tag_message));
    }

    public KLWebView setDebugMessage(String message) {
        this.setTag(R.id.tag_message, message);
        return this;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public KLWebView setInitialized(boolean initialized) {
        boolean wasInitialized = this.isInitialized;
        this.isInitialized = initialized;
        // Only a false-to-true change asks the manager to process its queue; setting true twice,
        // or turning the flag off, triggers nothing.
        if (wasInitialized != initialized && initialized) {
            //trigger processing of messages.
            _log.v("Initialization unlocked!");
            manager.runInUiThread(() -> this.manager.processActionsInQueue());
        }
        return this;
    }

    public void requestContentHeight() {
        _log.v("");
        // The size comes back later through the bridge's nativeNewSize callback, not as a return
        // value.
        manager.runInUiThread(() -> this.injectScript(String.format(Locale.US, KLWebViewBridge.JS_GET_DOCUMENT_SIZE, KLWebViewBridge.JAVASCRIPT_INTERFACE)));
    }

    public void setContentSize(int width, int height) {
        final int widthPixels = KLPaymentsWebViewManager.dpToPixels(width);
        // Example: if dpToPixels gives 200 for the reported height, the view gets a minimum and
        // exact height of 208 pixels.
        final int heightPixels = KLPaymentsWebViewManager.dpToPixels(height) + FROM_BASELINE_TO_BOTTOM;

        _log.v("width: " + widthPixels + ", height: " + heightPixels);

        manager.runInUiThread(() -> {
            this.setMinimumWidth(widthPixels);
            this.setMinimumHeight(heightPixels);

            int wSpec = MeasureSpec.makeMeasureSpec(widthPixels, MeasureSpec.EXACTLY);
            int hSpec = MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.EXACTLY);

            // Measuring with EXACTLY specs pins the measured size to these pixel values.
            this.measure(wSpec, hSpec);
        });
    }

    public void injectSetupOptions(String options) {
        _log.longInfo("setup: " + options);
        this.injectScript(String.format(Locale.US, KLWebViewBridge.JS_SET_WINDOW_INIT_OPTIONS, options));
    }

    public void injectScript(String script) {
        _log.longDebug(script);
        // The callback only logs the script's result; callers get nothing back.
        evaluateJavascript(script, result -> _log.longVerbose("result: " + result));
    }

    public void registerBridge() {
        // The name must match JAVASCRIPT_INTERFACE, since the injected scripts call methods on
        // that global.
        this.addJavascriptInterface(new KLWebViewBridge(this), "KLWebView");
    }

    public void unregisterBridge() {
        removeJavascriptInterface("KLWebView");
    }

    @Override
    public void destroy() {
        // The bridge is removed first, while the WebView is still usable.
        unregisterBridge();
        super.destroy();
    }

    public void setSendContentSizeChangeEvents(boolean sendContentSizeChangeEvents) {
        this.sendContentSizeChangeEvents = sendContentSizeChangeEvents;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Off by default, so size changes reach React only after
        // setSendContentSizeChangeEvents(true).
        if (sendContentSizeChangeEvents) {
            KLPaymentsWebViewManager.dispatchEvent(this, new ContentSizeChangeEvent(this.getId(), w, h));
        }
    }
}
