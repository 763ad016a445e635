/*
 * Dagger factory for AssetUtil. It keeps the Context provider and, on each get, asks it for a
 * Context and builds a new AssetUtil, so no instance is shared between calls. create and
 * newInstance are the static forms of those two steps.
 */
package com.raltetia.core.utilities;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetUtil_Factory implements Factory<AssetUtil> {
  private final Provider<Context> contextProvider;

  public AssetUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetUtil get() {
    return newInstance(contextProvider.get());
  }

  public static AssetUtil_Factory create(Provider<Context> contextProvider) {
    return new AssetUtil_Factory(contextProvider);
  }

  public static AssetUtil newInstance(Context context) {
    return new AssetUtil(context);
  }
}
