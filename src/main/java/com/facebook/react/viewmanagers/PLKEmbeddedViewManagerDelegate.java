/*
 * Dispatches prop updates by name to the view manager: "iOSPresentationStyle" and "token" are
 * passed on as strings, with null kept as null, and any other name is handled by the base
 * delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class PLKEmbeddedViewManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & PLKEmbeddedViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public PLKEmbeddedViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "iOSPresentationStyle":
        // The value is cast to String, so a prop sent with another type fails with
        // ClassCastException.
        mViewManager.setIOSPresentationStyle(view, value == null ? null : (String) value);
        break;
      case "token":
        mViewManager.setToken(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
