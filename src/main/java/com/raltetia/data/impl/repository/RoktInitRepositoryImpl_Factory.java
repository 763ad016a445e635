/*
 * Dagger factory for RoktInitRepositoryImpl, built from an IO coroutine dispatcher, the domain
 * mapper and the network data source, with no session store. Each get() reads the three providers
 * at call time and hands them to newInstance(), which constructs a new repository on every call.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.data.impl.repository.mapper.DomainMapper;
import com.raltetia.network.RoktNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RoktInitRepositoryImpl_Factory implements Factory<RoktInitRepositoryImpl> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DomainMapper> domainMapperProvider;

  private final Provider<RoktNetworkDataSource> datasourceProvider;

  public RoktInitRepositoryImpl_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<DomainMapper> domainMapperProvider, Provider<RoktNetworkDataSource> datasourceProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.domainMapperProvider = domainMapperProvider;
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public RoktInitRepositoryImpl get() {
    // The mapper comes before the data source here, the reverse of the layout and diagnostic
    // factories. The order must match newInstance's parameters, and because the two types differ,
    // a swap would not compile.
    return newInstance(ioDispatcherProvider.get(), domainMapperProvider.get(), datasourceProvider.get());
  }

  public static RoktInitRepositoryImpl_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<DomainMapper> domainMapperProvider, Provider<RoktNetworkDataSource> datasourceProvider) {
    return new RoktInitRepositoryImpl_Factory(ioDispatcherProvider, domainMapperProvider, datasourceProvider);
  }

  public static RoktInitRepositoryImpl newInstance(CoroutineDispatcher ioDispatcher, DomainMapper domainMapper, RoktNetworkDataSource datasource) {
    return new RoktInitRepositoryImpl(ioDispatcher, domainMapper, datasource);
  }
}
