/*
 * Dagger factory for RoktLayoutRepositoryImpl, taking the same four providers in the same order as
 * the diagnostic repository's factory: IO dispatcher, network data source, domain mapper and
 * session store. Providers are stored at construction and resolved only inside get(), once each.
 * Every get() therefore yields a new repository built from whatever the providers return at that
 * moment.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.data.impl.repository.mapper.DomainMapper;
import com.raltetia.network.RoktNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RoktLayoutRepositoryImpl_Factory implements Factory<RoktLayoutRepositoryImpl> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RoktNetworkDataSource> datasourceProvider;

  private final Provider<DomainMapper> domainMapperProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public RoktLayoutRepositoryImpl_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktNetworkDataSource> datasourceProvider, Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.datasourceProvider = datasourceProvider;
    this.domainMapperProvider = domainMapperProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public RoktLayoutRepositoryImpl get() {
    return newInstance(ioDispatcherProvider.get(), datasourceProvider.get(), domainMapperProvider.get(), sessionStoreProvider.get());
  }

  public static RoktLayoutRepositoryImpl_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktNetworkDataSource> datasourceProvider, Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    return new RoktLayoutRepositoryImpl_Factory(ioDispatcherProvider, datasourceProvider, domainMapperProvider, sessionStoreProvider);
  }

  /**
   * Builds directly from resolved values; get() delegates here, so both paths construct the
   * repository the same way.
   */
  public static RoktLayoutRepositoryImpl newInstance(CoroutineDispatcher ioDispatcher, RoktNetworkDataSource datasource, DomainMapper domainMapper, SessionStore sessionStore) {
    return new RoktLayoutRepositoryImpl(ioDispatcher, datasource, domainMapper, sessionStore);
  }
}
