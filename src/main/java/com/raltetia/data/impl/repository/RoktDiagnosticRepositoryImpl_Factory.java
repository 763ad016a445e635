/*
 * Dagger factory that assembles a RoktDiagnosticRepositoryImpl from four providers: an IO
 * coroutine dispatcher, the network data source, the domain mapper and the session store. The
 * constructor only stores the providers, and nothing is resolved until get(). get() reads each
 * provider once and passes the values to newInstance(). Every get() therefore builds a new
 * repository, so any sharing of one instance has to come from outside this factory.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.data.impl.repository.mapper.DomainMapper;
import com.raltetia.network.RoktNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RoktDiagnosticRepositoryImpl_Factory implements Factory<RoktDiagnosticRepositoryImpl> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RoktNetworkDataSource> datasourceProvider;

  private final Provider<DomainMapper> domainMapperProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public RoktDiagnosticRepositoryImpl_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktNetworkDataSource> datasourceProvider, Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.datasourceProvider = datasourceProvider;
    this.domainMapperProvider = domainMapperProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public RoktDiagnosticRepositoryImpl get() {
    // Arguments follow the repository constructor's order: dispatcher, data source, mapper,
    // session store.
    return newInstance(ioDispatcherProvider.get(), datasourceProvider.get(), domainMapperProvider.get(), sessionStoreProvider.get());
  }

  public static RoktDiagnosticRepositoryImpl_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktNetworkDataSource> datasourceProvider, Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    return new RoktDiagnosticRepositoryImpl_Factory(ioDispatcherProvider, datasourceProvider, domainMapperProvider, sessionStoreProvider);
  }

  public static RoktDiagnosticRepositoryImpl newInstance(CoroutineDispatcher ioDispatcher, RoktNetworkDataSource datasource, DomainMapper domainMapper, SessionStore sessionStore) {
    return new RoktDiagnosticRepositoryImpl(ioDispatcher, datasource, domainMapper, sessionStore);
  }
}
