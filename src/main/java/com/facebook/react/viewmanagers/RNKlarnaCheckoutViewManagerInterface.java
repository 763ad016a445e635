/*
 * Declares the return-URL prop setter and the setSnippet, resume and suspend command handlers that
 * the matching delegate dispatches to.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface RNKlarnaCheckoutViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setReturnUrl(T view, @Nullable String value);
  void setSnippet(T view, String value);
  void resume(T view);
  void suspend(T view);
}
