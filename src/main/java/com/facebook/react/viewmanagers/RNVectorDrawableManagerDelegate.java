/*
 * Applies React Native props to a vector drawable view: the resource name and resize mode are
 * passed as strings, the tint color is converted to a color integer using the view's context, and
 * any other prop falls back to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class RNVectorDrawableManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & RNVectorDrawableManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public RNVectorDrawableManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "resizeMode":
        // Unlike the other string cases there is no null check here, but casting null to String
        // still yields null, so null passes through the same way.
        mViewManager.setResizeMode(view, (String) value);
        break;
      case "resourceName":
        mViewManager.setResourceName(view, value == null ? null : (String) value);
        break;
      case "tintColor":
        mViewManager.setTintColor(view, ColorPropConverter.getColor(value, view.getContext()));
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
