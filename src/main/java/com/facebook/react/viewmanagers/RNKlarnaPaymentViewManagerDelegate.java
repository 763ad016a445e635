/*
 * Translates React Native commands and prop updates for a payment view into calls on the view
 * manager. Command arguments are read by position from the args array, and props other than
 * "category" and "returnUrl" go to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class RNKlarnaPaymentViewManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & RNKlarnaPaymentViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public RNKlarnaPaymentViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void receiveCommand(T view, String commandName, @Nullable ReadableArray args) {
    // Command names not matched below fall out of the switch with no effect.
    switch (commandName) {
      case "loadPaymentReview":
        mViewManager.loadPaymentReview(view);
        break;
      case "finalize":
        mViewManager.finalize(view, args.getString(0));
        break;
      case "load":
        mViewManager.load(view, args.getString(0));
        break;
      case "reauthorize":
        mViewManager.reauthorize(view, args.getString(0));
        break;
      case "initialize":
        // Argument order matters: index 0 is the client token and index 1 is the return URL,
        // matching the interface's parameter order.
        mViewManager.initialize(view, args.getString(0), args.getString(1));
        break;
      case "authorize":
        // Index 0 is read as a boolean and index 1 as a string, so the caller must send them in
        // that order.
        mViewManager.authorize(view, args.getBoolean(0), args.getString(1));
        break;
    }
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "category":
        mViewManager.setCategory(view, value == null ? null : (String) value);
        break;
      case "returnUrl":
        mViewManager.setReturnUrl(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
