/*
 * Gives React Native a base manager for the checkout view, and ties it to the generated delegate.
 * The delegate applies props and commands by calling this manager's interface methods, which a
 * subclass must implement.
 */
package com.selviren.mobile.sdk.reactnative.spec;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ViewManagerDelegate;
import com.facebook.react.viewmanagers.RNKlarnaCheckoutViewManagerDelegate;
import com.facebook.react.viewmanagers.RNKlarnaCheckoutViewManagerInterface;

/**
 * Spec class managed by the Codegen for the RNKlarnaCheckoutView
 */
public abstract class RNKlarnaCheckoutViewSpec<T extends View> extends SimpleViewManager<T> implements RNKlarnaCheckoutViewManagerInterface<T> {
    private final ViewManagerDelegate<T> mDelegate;

    public RNKlarnaCheckoutViewSpec() {
        // Passing this lets the generated delegate call back into the interface methods that the
        // concrete subclass implements.
        mDelegate = new RNKlarnaCheckoutViewManagerDelegate<T, RNKlarnaCheckoutViewSpec<T>>(this);
    }

    @Nullable
    @Override
    public ViewManagerDelegate<T> getDelegate() {
        return mDelegate;
    }

    @Override
    public void receiveCommand(@NonNull T root, String commandId, @Nullable ReadableArray args) {
        // Commands arrive as string ids with optional arguments, and the delegate picks the
        // matching interface method by that id.
        mDelegate.receiveCommand(root, commandId, args);
    }
}
