/*
 * A Dagger factory for the Lifecycle that CommonModule.processLifecycle returns; get and the
 * static processLifecycle both ask the module on every call.
 */
package com.raltetia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.Lifecycle;

public final class CommonModule_ProcessLifecycleFactory implements Factory<Lifecycle> {
  /**
   * It holds no state, so create hands out this one shared instance.
   */
  private static final CommonModule_ProcessLifecycleFactory INSTANCE = new CommonModule_ProcessLifecycleFactory();

  @Override
  public Lifecycle get() {
    return processLifecycle();
  }

  public static CommonModule_ProcessLifecycleFactory create() {
    return INSTANCE;
  }

  public static Lifecycle processLifecycle() {
    // checkNotNullFromProvides throws instead of passing a null from the module into the graph.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.processLifecycle());
  }
}
