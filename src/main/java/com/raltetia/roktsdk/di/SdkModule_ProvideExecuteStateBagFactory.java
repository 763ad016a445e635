/*
 * Wraps SdkModule's execute-state-bag method as a Dagger Factory that reads its two inputs from
 * providers on each get. The static provideExecuteStateBag is the one path to the module, shared
 * by get and any direct caller.
 */
package com.raltetia.roktsdk.di;

import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.ExecuteStateBag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvideExecuteStateBagFactory implements Factory<ExecuteStateBag> {
  private final SdkModule module;

  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  private final Provider<String> executeIdProvider;

  public SdkModule_ProvideExecuteStateBagFactory(SdkModule module,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<String> executeIdProvider) {
    this.module = module;
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.executeIdProvider = executeIdProvider;
  }

  @Override
  public ExecuteStateBag get() {
    // Each get reads both providers and calls the module again; caching comes only from the
    // DoubleCheck wrapper the component puts around this factory.
    return provideExecuteStateBag(module, applicationStateRepositoryProvider.get(), executeIdProvider.get());
  }

  public static SdkModule_ProvideExecuteStateBagFactory create(SdkModule module,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<String> executeIdProvider) {
    return new SdkModule_ProvideExecuteStateBagFactory(module, applicationStateRepositoryProvider, executeIdProvider);
  }

  public static ExecuteStateBag provideExecuteStateBag(SdkModule instance,
      ApplicationStateRepository applicationStateRepository, String executeId) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideExecuteStateBag(applicationStateRepository, executeId));
  }
}
