/*
 * Lists the two string prop setters that PLKEmbeddedViewManagerDelegate calls; each receives null
 * when the prop value arrives as null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface PLKEmbeddedViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setIOSPresentationStyle(T view, @Nullable String value);
  void setToken(T view, @Nullable String value);
}
