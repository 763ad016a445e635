/*
 * Declares the payment view's command handlers and its two nullable string prop setters. Parameter
 * order matches the positions the matching delegate reads from the command arguments, so
 * reordering parameters here means changing the delegate too.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface RNKlarnaPaymentViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void loadPaymentReview(T view);
  void load(T view, String type);
  void reauthorize(T view, String data);
  void initialize(T view, String clientToken, String returnUrl);
  void authorize(T view, boolean shouldInitialize, String autoFinalize);
  void finalize(T view, String authToken);
  void setCategory(T view, @Nullable String value);
  void setReturnUrl(T view, @Nullable String value);
}
