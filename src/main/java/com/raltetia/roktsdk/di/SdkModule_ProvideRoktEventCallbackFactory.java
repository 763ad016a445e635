/*
 * Wraps SdkModule's event-callback method as a Dagger Factory whose single input, the execute
 * state bag, is read from a provider on each get.
 */
package com.raltetia.roktsdk.di;

import com.raltetia.roktsdk.ExecuteStateBag;
import com.raltetia.roktsdk.Rokt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkModule_ProvideRoktEventCallbackFactory implements Factory<Rokt.RoktEventCallback> {
  private final SdkModule module;

  private final Provider<ExecuteStateBag> placementStateBagProvider;

  public SdkModule_ProvideRoktEventCallbackFactory(SdkModule module,
      Provider<ExecuteStateBag> placementStateBagProvider) {
    this.module = module;
    this.placementStateBagProvider = placementStateBagProvider;
  }

  @Override
  public Rokt.RoktEventCallback get() {
    // When the bag provider is memoized, every callback this factory builds receives the same bag.
    return provideRoktEventCallback(module, placementStateBagProvider.get());
  }

  public static SdkModule_ProvideRoktEventCallbackFactory create(SdkModule module,
      Provider<ExecuteStateBag> placementStateBagProvider) {
    return new SdkModule_ProvideRoktEventCallbackFactory(module, placementStateBagProvider);
  }

  public static Rokt.RoktEventCallback provideRoktEventCallback(SdkModule instance,
      ExecuteStateBag placementStateBag) {
    // The module's result is returned as is, without the non-null check that the state-bag factory
    // applies.
    return instance.provideRoktEventCallback(placementStateBag);
  }
}
