/*
 * Dagger factory that turns providers of the Json, the OkHttpClient and the base url string into a
 * RoktApi by calling the module's providesRoktApi. The three providers are stored as given and are
 * read only when get() runs, and they are read again on every run.
 */
package com.raltetia.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.raltetia.network.api.RoktApi;
import javax.inject.Provider;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;

public final class BaseNetworkModule_Companion_ProvidesRoktApiFactory implements Factory<RoktApi> {
  private final Provider<Json> jsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the string that the module receives through its BaseUrl-qualified parameter; this
   * class sees it only as a plain String provider.
   */
  private final Provider<String> baseUrlProvider;

  public BaseNetworkModule_Companion_ProvidesRoktApiFactory(Provider<Json> jsonProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    this.jsonProvider = jsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public RoktApi get() {
    // This factory keeps no result, so each get() resolves all three providers and builds a new
    // Retrofit instance and API. Reuse comes only from whatever scoping wraps the factory.
    return providesRoktApi(jsonProvider.get(), okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static BaseNetworkModule_Companion_ProvidesRoktApiFactory create(Provider<Json> jsonProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    return new BaseNetworkModule_Companion_ProvidesRoktApiFactory(jsonProvider, okHttpClientProvider, baseUrlProvider);
  }

  public static RoktApi providesRoktApi(Json json, OkHttpClient okHttpClient, String baseUrl) {
    // The static form lets callers build the API from ready values without going through
    // providers.
    return Preconditions.checkNotNullFromProvides(BaseNetworkModule.Companion.providesRoktApi(json, okHttpClient, baseUrl));
  }
}
