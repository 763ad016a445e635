/*
 * Adapts a view manager to React Native's delegate calls, handling commands and props separately.
 * receiveCommand maps three command names to methods and reads the snippet from the first
 * argument, while setProperty forwards "returnUrl" and leaves other props to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class RNKlarnaCheckoutViewManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & RNKlarnaCheckoutViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public RNKlarnaCheckoutViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void receiveCommand(T view, String commandName, @Nullable ReadableArray args) {
    // There is no default case, so an unrecognized command name does nothing and is not passed to
    // the base delegate.
    switch (commandName) {
      case "setSnippet":
        mViewManager.setSnippet(view, args.getString(0));
        break;
      case "resume":
        mViewManager.resume(view);
        break;
      case "suspend":
        mViewManager.suspend(view);
        break;
    }
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "returnUrl":
        mViewManager.setReturnUrl(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
