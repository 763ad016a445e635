/*
 * A Dagger factory for the coroutine dispatcher that CommonModule.providesMainDispatcher returns;
 * get delegates to the static method, so both paths ask the module on every call.
 */
package com.raltetia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * It holds no state, so create returns this single shared instance every time.
   */
  private static final CommonModule_ProvidesMainDispatcherFactory INSTANCE = new CommonModule_ProvidesMainDispatcherFactory();

  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static CommonModule_ProvidesMainDispatcherFactory create() {
    return INSTANCE;
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    // checkNotNullFromProvides throws rather than handing a null from the module method to the
    // graph.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.providesMainDispatcher());
  }
}
