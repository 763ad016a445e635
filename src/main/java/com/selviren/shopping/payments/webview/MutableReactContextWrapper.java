/*
 * Context wrapper whose base can be swapped, as KLWebView.setBaseContext does. getReactContext
 * returns the current base only while it is a ReactContext and throws otherwise.
 */
package com.selviren.shopping.payments.webview;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.facebook.react.bridge.ReactContext;

public class MutableReactContextWrapper extends MutableContextWrapper {

    public MutableReactContextWrapper(ReactContext reactContext) {
        super(reactContext);
    }

    public ReactContext getReactContext() {
        Context baseContext = getBaseContext();
        // After a swap to a non-React context, each call here throws.
        if (baseContext instanceof ReactContext) {
            return (ReactContext) baseContext;
        } else if (baseContext == null) {
            throw new RuntimeException("Base context is null");
        } else {
            throw new RuntimeException("Base context is not ReactContext. " + baseContext.getClass().getSimpleName());
        }
    }
}
