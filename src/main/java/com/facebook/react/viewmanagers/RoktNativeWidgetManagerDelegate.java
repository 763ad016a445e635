/*
 * Forwards the "placeholderName" prop to the view manager as a string, passing null through
 * unchanged, and hands every other prop name to the base delegate so standard view props keep
 * working.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class RoktNativeWidgetManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & RoktNativeWidgetManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public RoktNativeWidgetManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "placeholderName":
        // A value of any type other than String throws ClassCastException at this cast.
        mViewManager.setPlaceholderName(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
