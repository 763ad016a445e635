/*
 * Creates RoktLifeCycleObserver objects by resolving a Lifecycle from its provider and passing it
 * to the constructor. get() builds a new observer each time, and the common component wraps this
 * factory in DoubleCheck so it hands out one shared observer.
 */
package com.raltetia.core.utilities;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoktLifeCycleObserver_Factory implements Factory<RoktLifeCycleObserver> {
  private final Provider<Lifecycle> lifecycleProvider;

  public RoktLifeCycleObserver_Factory(Provider<Lifecycle> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public RoktLifeCycleObserver get() {
    return newInstance(lifecycleProvider.get());
  }

  public static RoktLifeCycleObserver_Factory create(Provider<Lifecycle> lifecycleProvider) {
    return new RoktLifeCycleObserver_Factory(lifecycleProvider);
  }

  public static RoktLifeCycleObserver newInstance(Lifecycle lifecycle) {
    return new RoktLifeCycleObserver(lifecycle);
  }
}
