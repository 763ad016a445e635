/*
 * Dagger factory for RoktSignalViewedRepositoryImpl, which needs only an IO coroutine dispatcher
 * and the event repository, not the network source or mapper the other repository factories take.
 * get() resolves both providers at call time and builds a new repository through newInstance();
 * create() only wraps the providers.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.data.api.RoktEventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RoktSignalViewedRepositoryImpl_Factory implements Factory<RoktSignalViewedRepositoryImpl> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Typed as the RoktEventRepository interface, so whichever implementation the graph binds to it
   * is injected.
   */
  private final Provider<RoktEventRepository> eventRepositoryProvider;

  public RoktSignalViewedRepositoryImpl_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktEventRepository> eventRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public RoktSignalViewedRepositoryImpl get() {
    return newInstance(ioDispatcherProvider.get(), eventRepositoryProvider.get());
  }

  public static RoktSignalViewedRepositoryImpl_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RoktEventRepository> eventRepositoryProvider) {
    return new RoktSignalViewedRepositoryImpl_Factory(ioDispatcherProvider, eventRepositoryProvider);
  }

  public static RoktSignalViewedRepositoryImpl newInstance(CoroutineDispatcher ioDispatcher, RoktEventRepository eventRepository) {
    return new RoktSignalViewedRepositoryImpl(ioDispatcher, eventRepository);
  }
}
