/*
 * Assembles RoktEventRepositoryImpl from six providers: a coroutine scope, an IO dispatcher, a
 * network data source, a diagnostic repository, a domain mapper and a session store. get()
 * resolves every provider once per call, in that order, and passes the results to newInstance,
 * which calls the constructor. create and the public constructor only store the providers, so
 * nothing is resolved until get(). No caching happens here, so two get() calls give two
 * repositories, each with fresh dependencies unless the providers themselves memoize.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.impl.repository.mapper.DomainMapper;
import com.raltetia.network.RoktNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class RoktEventRepositoryImpl_Factory implements Factory<RoktEventRepositoryImpl> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RoktNetworkDataSource> datasourceProvider;

  private final Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider;

  private final Provider<DomainMapper> domainMapperProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public RoktEventRepositoryImpl_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RoktNetworkDataSource> datasourceProvider,
      Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider,
      Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.datasourceProvider = datasourceProvider;
    this.roktDiagnosticRepositoryProvider = roktDiagnosticRepositoryProvider;
    this.domainMapperProvider = domainMapperProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public RoktEventRepositoryImpl get() {
    // Arguments are matched by position, so this order must track the constructor's parameter
    // order whenever a dependency is added or removed.
    return newInstance(coroutineScopeProvider.get(), ioDispatcherProvider.get(), datasourceProvider.get(), roktDiagnosticRepositoryProvider.get(), domainMapperProvider.get(), sessionStoreProvider.get());
  }

  public static RoktEventRepositoryImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RoktNetworkDataSource> datasourceProvider,
      Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider,
      Provider<DomainMapper> domainMapperProvider, Provider<SessionStore> sessionStoreProvider) {
    return new RoktEventRepositoryImpl_Factory(coroutineScopeProvider, ioDispatcherProvider, datasourceProvider, roktDiagnosticRepositoryProvider, domainMapperProvider, sessionStoreProvider);
  }

  /**
   * This static entry point serves callers that already hold resolved dependencies; it does no
   * null checks, so values reach the constructor as given.
   */
  public static RoktEventRepositoryImpl newInstance(CoroutineScope coroutineScope,
      CoroutineDispatcher ioDispatcher, RoktNetworkDataSource datasource,
      RoktDiagnosticRepository roktDiagnosticRepository, DomainMapper domainMapper,
      SessionStore sessionStore) {
    return new RoktEventRepositoryImpl(coroutineScope, ioDispatcher, datasource, roktDiagnosticRepository, domainMapper, sessionStore);
  }
}
