/*
 * Builds RoktFontRepositoryImpl from an IO dispatcher and a network data source. The providers are
 * stored at construction and resolved only inside get(), which hands the results to newInstance
 * and so creates a new repository per call.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.network.RoktNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RoktFontRepositoryImpl_Factory implements Factory<RoktFontRepositoryImpl> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RoktNetworkDataSource> datasourceProvider;

  public RoktFontRepositoryImpl_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RoktNetworkDataSource> datasourceProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public RoktFontRepositoryImpl get() {
    // The dispatcher is resolved before the data source, and each get() resolves both again, so
    // the repository receives whatever instances the providers return at that moment.
    return newInstance(ioDispatcherProvider.get(), datasourceProvider.get());
  }

  public static RoktFontRepositoryImpl_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RoktNetworkDataSource> datasourceProvider) {
    return new RoktFontRepositoryImpl_Factory(ioDispatcherProvider, datasourceProvider);
  }

  public static RoktFontRepositoryImpl newInstance(CoroutineDispatcher ioDispatcher,
      RoktNetworkDataSource datasource) {
    return new RoktFontRepositoryImpl(ioDispatcher, datasource);
  }
}
