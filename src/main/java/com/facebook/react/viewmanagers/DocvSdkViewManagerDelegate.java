/*
 * Routes React Native prop updates for the camera view: the "nativeCameraViewProps" prop goes to
 * the view manager's setter as a string, and every other prop name falls back to the base
 * delegate's handling.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class DocvSdkViewManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & DocvSdkViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public DocvSdkViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "nativeCameraViewProps":
        // A non-null value that is not a String throws ClassCastException here.
        mViewManager.setNativeCameraViewProps(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
