/*
 * Builds the SDK's dependency graph for one execution from an AppProvider, partner data, a plugin
 * id and an execute id, using Dagger's runtime helpers. The static factory validates the four
 * inputs and hands them to the private component implementation, whose constructor wires a set of
 * Provider objects once in initialize. Most getters forward straight to the AppProvider with a
 * non-null check. The marketing entry, execute state bag, event callback and view model are
 * memoized, so each component instance yields at most one of each. The view model sits at the end
 * of the chain: it pulls repositories through AppProvider adapters and receives the event
 * callback, which in turn is built from the shared execute state bag.
 */
package com.raltetia.roktsdk.di;

import android.content.Context;

import com.raltetia.api.MarketingEntry;
import com.raltetia.core.compose.FeatureEntry;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.core.utilities.FontFamilyStore;
import com.raltetia.core.utilities.RoktLifeCycleObserver;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.data.api.RoktInitRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import com.raltetia.marketing.impl.MarketingEntryImpl;
import com.raltetia.marketing.impl.MarketingEntryImpl_Factory;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.ExecuteStateBag;
import com.raltetia.roktsdk.PartnerDataInfo;
import com.raltetia.roktsdk.Rokt;
import com.raltetia.roktsdk.di.application.AppProvider;
import com.raltetia.roktsdk.ui.RoktViewModel;
import com.raltetia.roktsdk.ui.RoktViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerRoktSdkComponent {
  private DaggerRoktSdkComponent() {
  }

  /**
   * Each call returns a new stateless factory, so components built from separate factories share
   * no state through it.
   */
  public static RoktSdkComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements RoktSdkComponent.Factory {
    @Override
    public RoktSdkComponent create(AppProvider appProvider,
        PartnerDataInfo partnerInfo, String pluginId, String executeId) {
      // All four inputs are checked before any wiring happens, so a null argument fails here with
      // a NullPointerException rather than later when some provider first calls get.
      Preconditions.checkNotNull(appProvider);
      Preconditions.checkNotNull(partnerInfo);
      Preconditions.checkNotNull(pluginId);
      Preconditions.checkNotNull(executeId);
      // A fresh SdkModule is created per component, so its provider methods are called on a module
      // owned by this component alone.
      return new RoktSdkComponentImpl(new SdkModule(), appProvider, partnerInfo, pluginId, executeId);
    }
  }

  /**
   * Holds the AppProvider and inputs for the component's lifetime; memoized providers keep their
   * first result here, so the instances they return live as long as this object.
   */
  private static final class RoktSdkComponentImpl implements RoktSdkComponent {
    private final AppProvider appProvider;

    private final String pluginId;

    private final PartnerDataInfo partnerInfo;

    private final RoktSdkComponentImpl roktSdkComponentImpl = this;

    /**
     * Wrapped in DoubleCheck below, so the first get creates the marketing entry and later calls,
     * including each getFeatures call, reuse it.
     */
    private Provider<MarketingEntryImpl> marketingEntryImplProvider;

    private Provider<PartnerDataInfo> partnerInfoProvider;

    private Provider<String> pluginIdProvider;

    private Provider<DeviceConfigurationProvider> getDeviceConfigurationProvider;

    private Provider<RoktLayoutRepository> getLayoutRepositoryProvider;

    private Provider<RoktEventRepository> getEventRepositoryProvider;

    private Provider<RoktSignalTimeOnSiteRepository> getRoktSignalTimeOnSiteRepositoryProvider;

    private Provider<RoktDiagnosticRepository> getDiagnosticRepositoryProvider;

    private Provider<ApplicationStateRepository> getApplicationStateRepositoryProvider;

    private Provider<FontFamilyStore> getFontFamilyStoreProvider;

    private Provider<RoktSdkConfig> getRoktSdkConfigProvider;

    private Provider<String> executeIdProvider;

    /**
     * Memoized, so the event callback and, through it, the view model see the same bag.
     */
    private Provider<ExecuteStateBag> provideExecuteStateBagProvider;

    private Provider<Rokt.RoktEventCallback> provideRoktEventCallbackProvider;

    private Provider<RoktLifeCycleObserver> getRoktLifeCycleObserverProvider;

    private Provider<RoktViewModel> roktViewModelProvider;

    /**
     * Only appProvider, partnerInfo and pluginId are kept as fields, for the direct getters;
     * executeId is reachable only through executeIdProvider inside initialize's wiring.
     */
    private RoktSdkComponentImpl(SdkModule sdkModuleParam, AppProvider appProviderParam,
        PartnerDataInfo partnerInfoParam, String pluginIdParam, String executeIdParam) {
      this.appProvider = appProviderParam;
      this.partnerInfo = partnerInfoParam;
      this.pluginId = pluginIdParam;

      initialize(sdkModuleParam, appProviderParam, partnerInfoParam, pluginIdParam, executeIdParam);

    }

    /**
     * Order matters: a provider must be assigned before it is passed to a factory, so the
     * application-state and execute-id providers precede the state bag, the bag precedes the event
     * callback, and every input precedes the view model. Nothing is instantiated here; objects are
     * built on the first get.
     */
    private void initialize(final SdkModule sdkModuleParam, final AppProvider appProviderParam,
        final PartnerDataInfo partnerInfoParam, final String pluginIdParam,
        final String executeIdParam) {
      this.marketingEntryImplProvider = DoubleCheck.provider(MarketingEntryImpl_Factory.create());
      // These adapters are not memoized: each get calls the AppProvider again, so whether callers
      // share one repository depends on what AppProvider returns.
      this.getLayoutRepositoryProvider = new GetLayoutRepositoryProvider(appProviderParam);
      this.getEventRepositoryProvider = new GetEventRepositoryProvider(appProviderParam);
      this.getRoktSignalTimeOnSiteRepositoryProvider = new GetRoktSignalTimeOnSiteRepositoryProvider(appProviderParam);
      this.getDiagnosticRepositoryProvider = new GetDiagnosticRepositoryProvider(appProviderParam);
      this.getRoktSdkConfigProvider = new GetRoktSdkConfigProvider(appProviderParam);
      this.getDeviceConfigurationProvider = new GetDeviceConfigurationProviderProvider(appProviderParam);
      this.getApplicationStateRepositoryProvider = new GetApplicationStateRepositoryProvider(appProviderParam);
      // InstanceFactory returns the same wrapped object on every get, exposing the constructor
      // arguments as providers for the factories.
      this.partnerInfoProvider = InstanceFactory.create(partnerInfoParam);
      this.pluginIdProvider = InstanceFactory.create(pluginIdParam);
      this.getFontFamilyStoreProvider = new GetFontFamilyStoreProvider(appProviderParam);
      this.executeIdProvider = InstanceFactory.create(executeIdParam);
      // DoubleCheck runs the factory once and caches the bag; it reads the application-state
      // repository and execute id at that first get, not at wiring time.
      this.provideExecuteStateBagProvider = DoubleCheck.provider(SdkModule_ProvideExecuteStateBagFactory.create(sdkModuleParam, getApplicationStateRepositoryProvider, executeIdProvider));
      // Also cached, and built from the memoized bag, so the callback and anything else reading
      // the bag through this component see one bag.
      this.provideRoktEventCallbackProvider = DoubleCheck.provider(SdkModule_ProvideRoktEventCallbackFactory.create(sdkModuleParam, provideExecuteStateBagProvider));
      this.getRoktLifeCycleObserverProvider = new GetRoktLifeCycleObserverProvider(appProviderParam);
      // The view model is created on the first getRoktViewModel call, pulling every listed
      // dependency at that point; later calls return the same instance for this component's
      // lifetime.
      this.roktViewModelProvider = DoubleCheck.provider(RoktViewModel_Factory.create(getLayoutRepositoryProvider, getEventRepositoryProvider, getRoktSignalTimeOnSiteRepositoryProvider, getDiagnosticRepositoryProvider, getRoktSdkConfigProvider, getDeviceConfigurationProvider, getApplicationStateRepositoryProvider, partnerInfoProvider, pluginIdProvider, getFontFamilyStoreProvider, provideRoktEventCallbackProvider, getRoktLifeCycleObserverProvider));
    }

    @Override
    public RoktLayoutRepository getLayoutRepository() {
      // Getters like this one skip the providers and fetch from AppProvider on every call;
      // checkNotNullFromComponent throws a NullPointerException if AppProvider returns null.
      return Preconditions.checkNotNullFromComponent(appProvider.getLayoutRepository());
    }

    @Override
    public RoktEventRepository getEventRepository() {
      return Preconditions.checkNotNullFromComponent(appProvider.getEventRepository());
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      return Preconditions.checkNotNullFromComponent(appProvider.getRoktSignalViewedRepository());
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      return Preconditions.checkNotNullFromComponent(appProvider.getRoktSignalTimeOnSiteRepository());
    }

    @Override
    public RoktDiagnosticRepository getDiagnosticRepository() {
      return Preconditions.checkNotNullFromComponent(appProvider.getDiagnosticRepository());
    }

    @Override
    public RoktInitRepository getInitRepository() {
      return Preconditions.checkNotNullFromComponent(appProvider.getInitRepository());
    }

    @Override
    public RoktFontRepository getFontRepository() {
      return Preconditions.checkNotNullFromComponent(appProvider.getFontRepository());
    }

    @Override
    public String getBaseUrl() {
      return Preconditions.checkNotNullFromComponent(appProvider.getBaseUrl());
    }

    @Override
    public String getHeader() {
      return Preconditions.checkNotNullFromComponent(appProvider.getHeader());
    }

    @Override
    public Context getContext() {
      return Preconditions.checkNotNullFromComponent(appProvider.getContext());
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      return Preconditions.checkNotNullFromComponent(appProvider.getCoroutineIODispatcher());
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      return Preconditions.checkNotNullFromComponent(appProvider.getCoroutineMainDispatcher());
    }

    @Override
    public CoroutineScope getApplicationScope() {
      return Preconditions.checkNotNullFromComponent(appProvider.getApplicationScope());
    }

    @Override
    public RoktLifeCycleObserver getRoktLifeCycleObserver() {
      return Preconditions.checkNotNullFromComponent(appProvider.getRoktLifeCycleObserver());
    }

    @Override
    public Map<String, String> getFontMap() {
      return Preconditions.checkNotNullFromComponent(appProvider.getFontMap());
    }

    /**
     * Returns a new one-entry map on each call, keyed by the MarketingEntry interface and holding
     * the memoized implementation, so repeated calls hand back equal maps holding the same entry
     * object, and callers cannot modify the map.
     */
    @Override
    public Map<Class<? extends FeatureEntry>, FeatureEntry> getFeatures(
        ) {
      // Using singletonMap to utilize a single entry
        return Collections.singletonMap(MarketingEntry.class, marketingEntryImplProvider.get());
    }

    /**
     * Returns the instance passed to the factory directly, the same object the partnerInfoProvider
     * wraps.
     */
    @Override
    public PartnerDataInfo getPartnerInfo() {
      return partnerInfo;
    }

    @Override
    public String getPluginId() {
      return pluginId;
    }

    /**
     * Goes through the memoized provider, so every call returns the same view model.
     */
    @Override
    public RoktViewModel getRoktViewModel() {
      return roktViewModelProvider.get();
    }

    /**
     * Adapts one AppProvider getter to the Provider interface so it can be handed to factories and
     * read lazily; each of the other nested adapters follows the same pattern with a different
     * getter.
     */
    private static final class GetLayoutRepositoryProvider implements Provider<RoktLayoutRepository> {
      private final AppProvider appProvider;

      GetLayoutRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public RoktLayoutRepository get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getLayoutRepository());
      }
    }

    private static final class GetEventRepositoryProvider implements Provider<RoktEventRepository> {
      private final AppProvider appProvider;

      GetEventRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public RoktEventRepository get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getEventRepository());
      }
    }

    private static final class GetRoktSignalTimeOnSiteRepositoryProvider implements Provider<RoktSignalTimeOnSiteRepository> {
      private final AppProvider appProvider;

      GetRoktSignalTimeOnSiteRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public RoktSignalTimeOnSiteRepository get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getRoktSignalTimeOnSiteRepository());
      }
    }

    private static final class GetDiagnosticRepositoryProvider implements Provider<RoktDiagnosticRepository> {
      private final AppProvider appProvider;

      GetDiagnosticRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public RoktDiagnosticRepository get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getDiagnosticRepository());
      }
    }

    private static final class GetRoktSdkConfigProvider implements Provider<RoktSdkConfig> {
      private final AppProvider appProvider;

      GetRoktSdkConfigProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public RoktSdkConfig get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getRoktSdkConfig());
      }
    }

    private static final class GetDeviceConfigurationProviderProvider implements Provider<DeviceConfigurationProvider> {
      private final AppProvider appProvider;

      GetDeviceConfigurationProviderProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public DeviceConfigurationProvider get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getDeviceConfigurationProvider());
      }
    }

    private static final class GetApplicationStateRepositoryProvider implements Provider<ApplicationStateRepository> {
      private final AppProvider appProvider;

      GetApplicationStateRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public ApplicationStateRepository get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getApplicationStateRepository());
      }
    }

    private static final class GetFontFamilyStoreProvider implements Provider<FontFamilyStore> {
      private final AppProvider appProvider;

      GetFontFamilyStoreProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public FontFamilyStore get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getFontFamilyStore());
      }
    }

    private static final class GetRoktLifeCycleObserverProvider implements Provider<RoktLifeCycleObserver> {
      private final AppProvider appProvider;

      GetRoktLifeCycleObserverProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public RoktLifeCycleObserver get() {
        return Preconditions.checkNotNullFromComponent(appProvider.getRoktLifeCycleObserver());
      }
    }
  }
}
