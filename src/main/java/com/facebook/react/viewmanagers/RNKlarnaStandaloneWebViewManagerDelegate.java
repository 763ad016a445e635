/*
 * Routes a web view manager's React Native commands and props: four navigation commands map to
 * methods, with load taking its URL from the first argument. Three props are unpacked before they
 * reach typed setters, and other props go to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class RNKlarnaStandaloneWebViewManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & RNKlarnaStandaloneWebViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public RNKlarnaStandaloneWebViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void receiveCommand(T view, String commandName, @Nullable ReadableArray args) {
    // Command names not listed here are ignored.
    switch (commandName) {
      case "reload":
        mViewManager.reload(view);
        break;
      case "goBack":
        mViewManager.goBack(view);
        break;
      case "goForward":
        mViewManager.goForward(view);
        break;
      case "load":
        mViewManager.load(view, args.getString(0));
        break;
    }
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "bounces":
        // A null bounces value becomes false rather than null, because the setter takes a
        // primitive boolean; any non-null value must be a Boolean to unbox.
        mViewManager.setBounces(view, value == null ? false : (boolean) value);
        break;
      case "overScrollMode":
        mViewManager.setOverScrollMode(view, value == null ? null : (String) value);
        break;
      case "returnUrl":
        mViewManager.setReturnUrl(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
