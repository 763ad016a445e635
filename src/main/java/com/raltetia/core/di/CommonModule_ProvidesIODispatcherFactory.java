/*
 * A Dagger factory for the coroutine dispatcher that CommonModule.providesIODispatcher returns;
 * get delegates to the static method, so both paths ask the module on every call.
 */
package com.raltetia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonModule_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * It holds no state, so create returns this single shared instance every time.
   */
  private static final CommonModule_ProvidesIODispatcherFactory INSTANCE = new CommonModule_ProvidesIODispatcherFactory();

  @Override
  public CoroutineDispatcher get() {
    return providesIODispatcher();
  }

  public static CommonModule_ProvidesIODispatcherFactory create() {
    return INSTANCE;
  }

  public static CoroutineDispatcher providesIODispatcher() {
    // checkNotNullFromProvides throws rather than handing a null from the module method to the
    // graph.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.providesIODispatcher());
  }
}
