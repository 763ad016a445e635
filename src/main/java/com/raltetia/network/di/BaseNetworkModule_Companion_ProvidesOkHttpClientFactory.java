/*
 * Supplies an OkHttpClient by reading a PartnerAppConfig and an Android Context from its providers
 * and handing them to BaseNetworkModule.Companion.providesOkHttpClient. The static
 * providesOkHttpClient lets callers get a client from plain values without providers.
 */
package com.raltetia.network.di;

import android.content.Context;

import com.raltetia.core.models.PartnerAppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BaseNetworkModule_Companion_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<PartnerAppConfig> appConfigProvider;

  private final Provider<Context> contextProvider;

  public BaseNetworkModule_Companion_ProvidesOkHttpClientFactory(
      Provider<PartnerAppConfig> appConfigProvider, Provider<Context> contextProvider) {
    this.appConfigProvider = appConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are read on every call and no client is kept, so each get call asks the
    // module method again.
    return providesOkHttpClient(appConfigProvider.get(), contextProvider.get());
  }

  public static BaseNetworkModule_Companion_ProvidesOkHttpClientFactory create(
      Provider<PartnerAppConfig> appConfigProvider, Provider<Context> contextProvider) {
    return new BaseNetworkModule_Companion_ProvidesOkHttpClientFactory(appConfigProvider, contextProvider);
  }

  public static OkHttpClient providesOkHttpClient(PartnerAppConfig appConfig, Context context) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if the module method returns
    // null, so a null client is never returned from here.
    return Preconditions.checkNotNullFromProvides(BaseNetworkModule.Companion.providesOkHttpClient(appConfig, context));
  }
}
