/*
 * Declares the single placeholder-name prop setter the matching delegate calls; the value is null
 * when the incoming prop value is null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface RoktNativeWidgetManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setPlaceholderName(T view, @Nullable String value);
}
