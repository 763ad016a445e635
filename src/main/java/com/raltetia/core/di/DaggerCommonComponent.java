/*
 * Builds the common dependency graph from a Context and a font-file path map. factory() returns a
 * Factory whose create null-checks both arguments and constructs CommonComponentImpl. That
 * implementation keeps the two arguments so it can return them directly. In initialize it wires
 * memoizing providers for the IO dispatcher, the main dispatcher, the application scope built on
 * the main dispatcher, the process lifecycle and the lifecycle observer built on that lifecycle.
 * Each getter delegates to one of these providers, so an object is created on first request and
 * the same one is returned afterwards.
 */
package com.raltetia.core.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.raltetia.core.utilities.RoktLifeCycleObserver;
import com.raltetia.core.utilities.RoktLifeCycleObserver_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerCommonComponent {
  private DaggerCommonComponent() {
  }

  public static CommonComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CommonComponent.Factory {
    @Override
    public CommonComponent create(Context context, Map<String, String> fontFilePathMap) {
      // Fails fast with a NullPointerException on a null context or map, before any component
      // state exists.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(fontFilePathMap);
      return new CommonComponentImpl(context, fontFilePathMap);
    }
  }

  private static final class CommonComponentImpl implements CommonComponent {
    private final Context context;

    private final Map<String, String> fontFilePathMap;

    private final CommonComponentImpl commonComponentImpl = this;

    private Provider<CoroutineDispatcher> providesIODispatcherProvider;

    private Provider<CoroutineDispatcher> providesMainDispatcherProvider;

    private Provider<CoroutineScope> applicationScopeProvider;

    private Provider<Lifecycle> processLifecycleProvider;

    private Provider<RoktLifeCycleObserver> roktLifeCycleObserverProvider;

    private CommonComponentImpl(Context contextParam, Map<String, String> fontFilePathMapParam) {
      this.context = contextParam;
      this.fontFilePathMap = fontFilePathMapParam;
      // This must run in the constructor so every provider field is set before any getter can be
      // called; otherwise a getter would dereference a null provider.
      initialize(contextParam, fontFilePathMapParam);

    }

    private void initialize(final Context contextParam,
        final Map<String, String> fontFilePathMapParam) {
      this.providesIODispatcherProvider = DoubleCheck.provider(CommonModule_ProvidesIODispatcherFactory.create());
      this.providesMainDispatcherProvider = DoubleCheck.provider(CommonModule_ProvidesMainDispatcherFactory.create());
      // This takes the main-dispatcher provider, so that field must be assigned on the line above,
      // and the scope runs on the same dispatcher instance that getCoroutineMainDispatcher
      // returns. The same ordering holds for the lifecycle provider passed into the observer
      // factory below.
      this.applicationScopeProvider = DoubleCheck.provider(CommonModule_ApplicationScopeFactory.create(providesMainDispatcherProvider));
      this.processLifecycleProvider = DoubleCheck.provider(CommonModule_ProcessLifecycleFactory.create());
      this.roktLifeCycleObserverProvider = DoubleCheck.provider(RoktLifeCycleObserver_Factory.create(processLifecycleProvider));
    }

    @Override
    public Context getContext() {
      return context;
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      return providesIODispatcherProvider.get();
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      return providesMainDispatcherProvider.get();
    }

    @Override
    public CoroutineScope getApplicationScope() {
      return applicationScopeProvider.get();
    }

    @Override
    public RoktLifeCycleObserver getRoktLifeCycleObserver() {
      return roktLifeCycleObserverProvider.get();
    }

    @Override
    public Map<String, String> getFontMap() {
      return fontFilePathMap;
    }
  }
}
