/*
 * Dagger factory that builds a RoktNetworkDataSourceImpl around the RoktApi supplied by its
 * provider. It holds no built instance, so each get() call constructs a new data source.
 */
package com.raltetia.network;

import com.raltetia.network.api.RoktApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoktNetworkDataSourceImpl_Factory implements Factory<RoktNetworkDataSourceImpl> {
  private final Provider<RoktApi> apiProvider;

  public RoktNetworkDataSourceImpl_Factory(Provider<RoktApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RoktNetworkDataSourceImpl get() {
    // The provider is read inside get(), not in the constructor, so the API is only resolved when
    // a data source is actually requested.
    return newInstance(apiProvider.get());
  }

  public static RoktNetworkDataSourceImpl_Factory create(Provider<RoktApi> apiProvider) {
    return new RoktNetworkDataSourceImpl_Factory(apiProvider);
  }

  public static RoktNetworkDataSourceImpl newInstance(RoktApi api) {
    return new RoktNetworkDataSourceImpl(api);
  }
}
