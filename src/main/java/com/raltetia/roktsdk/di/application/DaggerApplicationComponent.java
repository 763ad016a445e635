/*
 * Wires the SDK's object graph from two externally supplied sources, a CommonProvider for platform
 * pieces such as context, dispatchers and scope, and a DataProvider for repositories and
 * connection strings. A Builder collects both sources, and build() creates a component that sets
 * up every provider once in its constructor. Scoped providers wrapped in DoubleCheck create their
 * object on first request and return that same object afterwards, so ApplicationStateRepository,
 * RoktSdkConfig and the font and init services are shared across getters and injection.
 * Pass-through accessors instead ask the source provider again on every call and throw if it
 * returns null.
 */
package com.raltetia.roktsdk.di.application;

import android.content.Context;

import com.raltetia.core.di.CommonProvider;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.core.models.RoktSdkConfig_Factory;
import com.raltetia.core.utilities.AssetUtil;
import com.raltetia.core.utilities.AssetUtil_Factory;
import com.raltetia.core.utilities.FontFamilyStore;
import com.raltetia.core.utilities.FontFamilyStore_Factory;
import com.raltetia.core.utilities.PreferenceUtil;
import com.raltetia.core.utilities.PreferenceUtil_Factory;
import com.raltetia.core.utilities.RoktLifeCycleObserver;
import com.raltetia.core.utilities.TimeProvider;
import com.raltetia.core.utilities.TimeProvider_Factory;
import com.raltetia.data.api.DataProvider;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.data.api.RoktInitRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import com.raltetia.roktsdk.ActivityLifeCycleObserver;
import com.raltetia.roktsdk.ActivityLifeCycleObserver_Factory;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.ApplicationStateRepository_Factory;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.DeviceConfigurationProvider_Factory;
import com.raltetia.roktsdk.FontManager;
import com.raltetia.roktsdk.FontManager_Factory;
import com.raltetia.roktsdk.InitRequestHandler;
import com.raltetia.roktsdk.InitRequestHandler_Factory;
import com.raltetia.roktsdk.RoktInternalImplementation;
import com.raltetia.roktsdk.RoktInternalImplementation_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only a static entry point, since the constructor below is private; all real work happens
 * in the nested Builder and ApplicationComponentImpl.
 */
@SuppressWarnings("all")
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a fresh Builder, so separate builders never share their provider fields.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both setters must be called before build(); order between them does not matter, and calling
   * one twice simply keeps the later value.
   */
  public static final class Builder {
    private CommonProvider commonProvider;

    private DataProvider dataProvider;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException, so build() can only fail for a setter
     * that was never called.
     */
    public Builder commonProvider(CommonProvider commonProvider) {
      this.commonProvider = Preconditions.checkNotNull(commonProvider);
      return this;
    }

    public Builder dataProvider(DataProvider dataProvider) {
      this.dataProvider = Preconditions.checkNotNull(dataProvider);
      return this;
    }

    /**
     * Fails with an IllegalStateException naming the missing type if either setter was skipped.
     * Each successful call makes a new component, so scoped objects are shared within one
     * component but not between two built ones.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(commonProvider, CommonProvider.class);
      Preconditions.checkBuilderRequirement(dataProvider, DataProvider.class);
      return new ApplicationComponentImpl(commonProvider, dataProvider);
    }
  }

  /**
   * The self-reference field is not read anywhere in this class.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Providers built with DoubleCheck below cache one instance per component; the Get*Provider
     * ones re-query the source on every get().
     */
    private Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

    private Provider<RoktSdkConfig> roktSdkConfigProvider;

    private Provider<Map<String, String>> getFontMapProvider;

    private Provider<FontFamilyStore> fontFamilyStoreProvider;

    private Provider<DeviceConfigurationProvider> deviceConfigurationProvider;

    private Provider<RoktInitRepository> getInitRepositoryProvider;

    private Provider<RoktDiagnosticRepository> getDiagnosticRepositoryProvider;

    private Provider<CoroutineDispatcher> getCoroutineIODispatcherProvider;

    private Provider<Context> getContextProvider;

    private Provider<PreferenceUtil> preferenceUtilProvider;

    private Provider<AssetUtil> assetUtilProvider;

    private Provider<TimeProvider> timeProvider;

    private Provider<RoktFontRepository> getFontRepositoryProvider;

    private Provider<FontManager> fontManagerProvider;

    private Provider<InitRequestHandler> initRequestHandlerProvider;

    private Provider<ActivityLifeCycleObserver> activityLifeCycleObserverProvider;

    /**
     * Kept so the plain accessors and injection can call the source providers directly rather than
     * through the adapter classes.
     */
    private final CommonProvider commonProvider;

    private final DataProvider dataProvider;

    private ApplicationComponentImpl(CommonProvider commonProvider, DataProvider dataProvider) {

      this.dataProvider = dataProvider;
      this.commonProvider = commonProvider;
      // Runs after both fields are assigned, so the component is fully wired before the
      // constructor returns.
      initialize(commonProvider, dataProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CommonProvider commonProvider, final DataProvider dataProvider) {
      // Order matters: every provider must be assigned before it is passed to a factory further
      // down, because the factory keeps whatever reference it gets; moving a line up would hand it
      // null.
      this.applicationStateRepositoryProvider = DoubleCheck.provider(ApplicationStateRepository_Factory.create());
      this.roktSdkConfigProvider = DoubleCheck.provider(RoktSdkConfig_Factory.create());
      // Not cached, so the font map is read from commonProvider each time FontFamilyStore needs it
      // during its own one-time creation.
      this.getFontMapProvider = new GetFontMapProvider(commonProvider);
      this.fontFamilyStoreProvider = DoubleCheck.provider(FontFamilyStore_Factory.create(getFontMapProvider));
      // Receives the same cached ApplicationStateRepository provider that the lifecycle observer
      // and getters use, so they all see one shared state object.
      this.deviceConfigurationProvider = DoubleCheck.provider(DeviceConfigurationProvider_Factory.create(applicationStateRepositoryProvider));
      this.getInitRepositoryProvider = new GetInitRepositoryProvider(dataProvider);
      this.getDiagnosticRepositoryProvider = new GetDiagnosticRepositoryProvider(dataProvider);
      this.getCoroutineIODispatcherProvider = new GetCoroutineIODispatcherProvider(commonProvider);
      this.getContextProvider = new GetContextProvider(commonProvider);
      // Both utilities take the context adapter, so the context is fetched from commonProvider
      // when each is first created.
      this.preferenceUtilProvider = DoubleCheck.provider(PreferenceUtil_Factory.create(getContextProvider));
      this.assetUtilProvider = DoubleCheck.provider(AssetUtil_Factory.create(getContextProvider));
      this.timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());
      this.getFontRepositoryProvider = new GetFontRepositoryProvider(dataProvider);
      // Takes eight providers; nothing is built yet. The first get() on this provider creates the
      // dispatcher, preferences, assets, time, config, font repository, font store and diagnostic
      // repository it needs, each through its own provider.
      this.fontManagerProvider = DoubleCheck.provider(FontManager_Factory.create(getCoroutineIODispatcherProvider, preferenceUtilProvider, assetUtilProvider, timeProvider, roktSdkConfigProvider, getFontRepositoryProvider, fontFamilyStoreProvider, getDiagnosticRepositoryProvider));
      // Shares fontManagerProvider and roktSdkConfigProvider, so the handler and any other
      // consumer get the same FontManager and config instances.
      this.initRequestHandlerProvider = DoubleCheck.provider(InitRequestHandler_Factory.create(getInitRepositoryProvider, getDiagnosticRepositoryProvider, fontManagerProvider, roktSdkConfigProvider));
      this.activityLifeCycleObserverProvider = DoubleCheck.provider(ActivityLifeCycleObserver_Factory.create(applicationStateRepositoryProvider));
    }

    /**
     * Each of these accessors calls dataProvider again on every use and caches nothing; a null
     * result throws a NullPointerException from the component check.
     */
    @Override
    public RoktLayoutRepository getLayoutRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getLayoutRepository());
    }

    @Override
    public RoktEventRepository getEventRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getEventRepository());
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalViewedRepository());
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalTimeOnSiteRepository());
    }

    @Override
    public RoktDiagnosticRepository getDiagnosticRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getDiagnosticRepository());
    }

    @Override
    public RoktInitRepository getInitRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getInitRepository());
    }

    @Override
    public RoktFontRepository getFontRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getFontRepository());
    }

    /**
     * Plain strings are passed through unchanged apart from the null check.
     */
    @Override
    public String getBaseUrl() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getBaseUrl());
    }

    @Override
    public String getHeader() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getHeader());
    }

    /**
     * These commonProvider accessors behave like the data ones above: no caching, and null is
     * rejected.
     */
    @Override
    public Context getContext() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getContext());
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineIODispatcher());
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineMainDispatcher());
    }

    @Override
    public CoroutineScope getApplicationScope() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getApplicationScope());
    }

    @Override
    public RoktLifeCycleObserver getRoktLifeCycleObserver() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getRoktLifeCycleObserver());
    }

    /**
     * Reads the same source as getFontMapProvider but straight from commonProvider, so the two
     * paths always agree with whatever commonProvider currently returns.
     */
    @Override
    public Map<String, String> getFontMap() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getFontMap());
    }

    /**
     * Scoped getters: the first call constructs the object and later calls return that same
     * instance; for example, calling this twice and then inject() gives three references to one
     * repository.
     */
    @Override
    public ApplicationStateRepository getApplicationStateRepository() {
      return applicationStateRepositoryProvider.get();
    }

    @Override
    public RoktSdkConfig getRoktSdkConfig() {
      return roktSdkConfigProvider.get();
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      return fontFamilyStoreProvider.get();
    }

    @Override
    public DeviceConfigurationProvider getDeviceConfigurationProvider() {
      return deviceConfigurationProvider.get();
    }

    /**
     * Fills the instance's injectable members in place; the helper's return value is discarded
     * here.
     */
    @Override
    public void inject(RoktInternalImplementation roktInternalImplementation) {
      injectRoktInternalImplementation(roktInternalImplementation);
    }

    /**
     * Sets eleven members. Scope, repositories and dispatchers come straight from the source
     * providers at call time, while the handler, observer, state repository, config and device
     * configuration come from the cached providers.
     */
    private RoktInternalImplementation injectRoktInternalImplementation(
        RoktInternalImplementation instance) {
      RoktInternalImplementation_MembersInjector.injectApplicationScope(instance, Preconditions.checkNotNullFromComponent(commonProvider.getApplicationScope()));
      RoktInternalImplementation_MembersInjector.injectRoktLayoutRepository(instance, Preconditions.checkNotNullFromComponent(dataProvider.getLayoutRepository()));
      // If nothing has requested it before, this get() builds the handler and, through it, the
      // whole FontManager dependency chain.
      RoktInternalImplementation_MembersInjector.injectInitRequestHandler(instance, initRequestHandlerProvider.get());
      RoktInternalImplementation_MembersInjector.injectActivityLifeCycleObserver(instance, activityLifeCycleObserverProvider.get());
      RoktInternalImplementation_MembersInjector.injectApplicationStateRepository(instance, applicationStateRepositoryProvider.get());
      RoktInternalImplementation_MembersInjector.injectRoktEventRepository(instance, Preconditions.checkNotNullFromComponent(dataProvider.getEventRepository()));
      RoktInternalImplementation_MembersInjector.injectRoktDiagnosticRepository(instance, Preconditions.checkNotNullFromComponent(dataProvider.getDiagnosticRepository()));
      RoktInternalImplementation_MembersInjector.injectMainDispatcher(instance, Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineMainDispatcher()));
      RoktInternalImplementation_MembersInjector.injectIoDispatcher(instance, Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineIODispatcher()));
      RoktInternalImplementation_MembersInjector.injectRoktSdkConfig(instance, roktSdkConfigProvider.get());
      // Returns the same DeviceConfigurationProvider as getDeviceConfigurationProvider(), which in
      // turn holds the state repository injected two lines earlier.
      RoktInternalImplementation_MembersInjector.injectDeviceConfigurationProvider(instance, deviceConfigurationProvider.get());
      return instance;
    }

    /**
     * Adapts a DataProvider getter to the Provider interface so factories can receive it; every
     * get() calls through again and null is rejected.
     */
    private static final class GetInitRepositoryProvider implements Provider<RoktInitRepository> {
      private final DataProvider dataProvider;

      GetInitRepositoryProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RoktInitRepository get() {
        return Preconditions.checkNotNullFromComponent(dataProvider.getInitRepository());
      }
    }

    /**
     * Same pattern for the font repository; FontManager asks this only when it is first built.
     */
    private static final class GetFontRepositoryProvider implements Provider<RoktFontRepository> {
      private final DataProvider dataProvider;

      GetFontRepositoryProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RoktFontRepository get() {
        return Preconditions.checkNotNullFromComponent(dataProvider.getFontRepository());
      }
    }

    /**
     * Lets FontFamilyStore depend on the font map through a Provider without copying the map into
     * the component.
     */
    private static final class GetFontMapProvider implements Provider<Map<String, String>> {
      private final CommonProvider commonProvider;

      GetFontMapProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public Map<String, String> get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getFontMap());
      }
    }

    /**
     * Shared by both FontManager and InitRequestHandler; since it does not cache, each may receive
     * whatever dataProvider returns at its own creation time.
     */
    private static final class GetDiagnosticRepositoryProvider implements Provider<RoktDiagnosticRepository> {
      private final DataProvider dataProvider;

      GetDiagnosticRepositoryProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RoktDiagnosticRepository get() {
        return Preconditions.checkNotNullFromComponent(dataProvider.getDiagnosticRepository());
      }
    }

    /**
     * Supplies the IO dispatcher to FontManager only; the main dispatcher has no adapter because
     * no factory here depends on it.
     */
    private static final class GetCoroutineIODispatcherProvider implements Provider<CoroutineDispatcher> {
      private final CommonProvider commonProvider;

      GetCoroutineIODispatcherProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineIODispatcher());
      }
    }

    /**
     * Used by PreferenceUtil and AssetUtil; because both of those are cached, the context is read
     * at most once for each of them.
     */
    private static final class GetContextProvider implements Provider<Context> {
      private final CommonProvider commonProvider;

      GetContextProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getContext());
      }
    }
  }
}
