/*
 * Declares the web view's prop setters and navigation commands; setBounces takes a primitive
 * boolean, so its delegate substitutes false for a missing value, while the string setters accept
 * null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface RNKlarnaStandaloneWebViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setBounces(T view, boolean value);
  void setOverScrollMode(T view, @Nullable String value);
  void setReturnUrl(T view, @Nullable String value);
  void reload(T view);
  void goBack(T view);
  void goForward(T view);
  void load(T view, String url);
}
