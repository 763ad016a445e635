/*
 * Defines the abstract React Native manager for the standalone web view and builds the generated
 * delegate around it. The delegate turns incoming props and string-id commands into calls on the
 * interface methods a subclass implements.
 */
package com.selviren.mobile.sdk.reactnative.spec;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ViewManagerDelegate;
import com.facebook.react.viewmanagers.RNKlarnaStandaloneWebViewManagerDelegate;
import com.facebook.react.viewmanagers.RNKlarnaStandaloneWebViewManagerInterface;

public abstract class RNKlarnaStandaloneWebViewSpec<T extends View> extends SimpleViewManager<T> implements RNKlarnaStandaloneWebViewManagerInterface<T> {
    private final ViewManagerDelegate<T> viewManagerDelegate;

    public RNKlarnaStandaloneWebViewSpec() {
        // Built once in the constructor and final, so every prop and command for this manager goes
        // through the same delegate.
        viewManagerDelegate = new RNKlarnaStandaloneWebViewManagerDelegate<T, RNKlarnaStandaloneWebViewSpec<T>>(this);
    }

    @Nullable
    @Override
    public ViewManagerDelegate<T> getDelegate() {
        return viewManagerDelegate;
    }

    @Override
    public void receiveCommand(@NonNull T root, String commandId, @Nullable ReadableArray args) {
        // A null args value is passed through unchanged to the delegate, which maps commandId to
        // the matching interface method.
        viewManagerDelegate.receiveCommand(root, commandId, args);
    }
}
