/*
 * Declares the single prop setter that DocvSdkViewManagerDelegate calls; the value is null
 * whenever the incoming prop value is null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface DocvSdkViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setNativeCameraViewProps(T view, @Nullable String value);
}
