/*
 * Supplies the coroutine scope by resolving the main dispatcher from its provider and passing it
 * to CommonModule.INSTANCE.applicationScope through the static applicationScope method.
 */
package com.raltetia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CommonModule_ApplicationScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public CommonModule_ApplicationScopeFactory(
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // Each call resolves the dispatcher again and builds a new scope; a single shared scope comes
    // only from wrapping this factory, as the component does with DoubleCheck.
    return applicationScope(mainDispatcherProvider.get());
  }

  public static CommonModule_ApplicationScopeFactory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new CommonModule_ApplicationScopeFactory(mainDispatcherProvider);
  }

  public static CoroutineScope applicationScope(CoroutineDispatcher mainDispatcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null scope.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.applicationScope(mainDispatcher));
  }
}
