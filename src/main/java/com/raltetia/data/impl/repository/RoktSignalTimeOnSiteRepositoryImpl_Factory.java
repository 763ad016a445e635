/*
 * Creates RoktSignalTimeOnSiteRepositoryImpl from four providers: a coroutine scope, an IO
 * dispatcher, an event repository and a lifecycle observer. get() resolves all four in that order
 * and forwards them to newInstance, which runs the constructor, so each call yields a new
 * repository. create and the constructor only store the providers, which lets the graph be wired
 * before any dependency exists.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.core.utilities.RoktLifeCycleObserver;
import com.raltetia.data.api.RoktEventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class RoktSignalTimeOnSiteRepositoryImpl_Factory implements Factory<RoktSignalTimeOnSiteRepositoryImpl> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RoktEventRepository> eventRepositoryProvider;

  private final Provider<RoktLifeCycleObserver> lifeCycleObserverProvider;

  public RoktSignalTimeOnSiteRepositoryImpl_Factory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RoktEventRepository> eventRepositoryProvider,
      Provider<RoktLifeCycleObserver> lifeCycleObserverProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.lifeCycleObserverProvider = lifeCycleObserverProvider;
  }

  @Override
  public RoktSignalTimeOnSiteRepositoryImpl get() {
    // If the lifecycle-observer provider is the DoubleCheck-wrapped one from the common component,
    // every repository built here shares one observer, while the repository itself is new each
    // time.
    return newInstance(coroutineScopeProvider.get(), ioDispatcherProvider.get(), eventRepositoryProvider.get(), lifeCycleObserverProvider.get());
  }

  public static RoktSignalTimeOnSiteRepositoryImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RoktEventRepository> eventRepositoryProvider,
      Provider<RoktLifeCycleObserver> lifeCycleObserverProvider) {
    return new RoktSignalTimeOnSiteRepositoryImpl_Factory(coroutineScopeProvider, ioDispatcherProvider, eventRepositoryProvider, lifeCycleObserverProvider);
  }

  public static RoktSignalTimeOnSiteRepositoryImpl newInstance(CoroutineScope coroutineScope,
      CoroutineDispatcher ioDispatcher, RoktEventRepository eventRepository,
      RoktLifeCycleObserver lifeCycleObserver) {
    return new RoktSignalTimeOnSiteRepositoryImpl(coroutineScope, ioDispatcher, eventRepository, lifeCycleObserver);
  }
}
