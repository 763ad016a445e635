/*
 * Serves as the abstract base manager for the payment view and hands props and commands to the
 * generated delegate. The delegate then calls back into the interface methods that a subclass
 * provides.
 */
package com.selviren.mobile.sdk.reactnative.spec;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ViewManagerDelegate;
import com.facebook.react.viewmanagers.RNKlarnaPaymentViewManagerDelegate;
import com.facebook.react.viewmanagers.RNKlarnaPaymentViewManagerInterface;

public abstract class RNKlarnaPaymentViewSpec<T extends View> extends SimpleViewManager<T> implements RNKlarnaPaymentViewManagerInterface<T> {
  private final ViewManagerDelegate<T> mDelegate;

  public RNKlarnaPaymentViewSpec() {
    // The delegate holds this manager so it can call the subclass's implementations when a prop or
    // command arrives.
    mDelegate = new RNKlarnaPaymentViewManagerDelegate<T, RNKlarnaPaymentViewSpec<T>>(this);
  }

  @Nullable
  @Override
  public ViewManagerDelegate<T> getDelegate() {
    return mDelegate;
  }

  @Override
  public void receiveCommand(@NonNull T root, String commandId, @Nullable ReadableArray args) {
    // The command id is passed on unchanged, and the delegate chooses which interface method to
    // run.
    mDelegate.receiveCommand(root, commandId, args);
  }
}
