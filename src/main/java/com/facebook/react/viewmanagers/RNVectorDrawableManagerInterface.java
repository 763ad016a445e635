/*
 * Declares the three prop setters that RNVectorDrawableManagerDelegate calls; the tint arrives as
 * a boxed Integer from the color converter, and the two string setters may receive null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface RNVectorDrawableManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setResourceName(T view, @Nullable String value);
  void setTintColor(T view, @Nullable Integer value);
  void setResizeMode(T view, @Nullable String value);
}
