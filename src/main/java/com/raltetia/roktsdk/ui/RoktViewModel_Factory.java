/*
 * Dagger factory for RoktViewModel, which needs twelve dependencies: layout, event, time-on-site
 * and diagnostic repositories, the SDK config, device configuration, application state, partner
 * info, a plugin id string, a font family store, an event callback and a lifecycle observer. One
 * provider is stored per dependency; get asks each provider once, in constructor order, and passes
 * the results to newInstance.
 */
package com.raltetia.roktsdk.ui;

import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.core.utilities.FontFamilyStore;
import com.raltetia.core.utilities.RoktLifeCycleObserver;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.PartnerDataInfo;
import com.raltetia.roktsdk.Rokt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoktViewModel_Factory implements Factory<RoktViewModel> {
  private final Provider<RoktLayoutRepository> roktLayoutRepositoryProvider;

  private final Provider<RoktEventRepository> eventRepositoryProvider;

  private final Provider<RoktSignalTimeOnSiteRepository> roktSignalTimeOnSiteRepositoryProvider;

  private final Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider;

  private final Provider<RoktSdkConfig> roktSdkConfigProvider;

  private final Provider<DeviceConfigurationProvider> deviceConfigurationProviderProvider;

  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  private final Provider<PartnerDataInfo> partnerInfoProvider;

  /**
   * The plugin id is bound as a plain String, the only dependency whose type does not name its
   * role; each view model gets whatever string the provider returns at get time.
   */
  private final Provider<String> pluginIdProvider;

  private final Provider<FontFamilyStore> fontFamilyStoreProvider;

  /**
   * Typed by the SDK's public event callback interface, the same one a two-step execute receives.
   */
  private final Provider<Rokt.RoktEventCallback> roktEventCallbackProvider;

  private final Provider<RoktLifeCycleObserver> lifeCycleObserverProvider;

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public RoktViewModel_Factory(Provider<RoktLayoutRepository> roktLayoutRepositoryProvider, Provider<RoktEventRepository> eventRepositoryProvider, Provider<RoktSignalTimeOnSiteRepository> roktSignalTimeOnSiteRepositoryProvider, Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider, Provider<RoktSdkConfig> roktSdkConfigProvider, Provider<DeviceConfigurationProvider> deviceConfigurationProviderProvider, Provider<ApplicationStateRepository> applicationStateRepositoryProvider, Provider<PartnerDataInfo> partnerInfoProvider, Provider<String> pluginIdProvider, Provider<FontFamilyStore> fontFamilyStoreProvider, Provider<Rokt.RoktEventCallback> roktEventCallbackProvider, Provider<RoktLifeCycleObserver> lifeCycleObserverProvider) {
    this.roktLayoutRepositoryProvider = roktLayoutRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.roktSignalTimeOnSiteRepositoryProvider = roktSignalTimeOnSiteRepositoryProvider;
    this.roktDiagnosticRepositoryProvider = roktDiagnosticRepositoryProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
    this.deviceConfigurationProviderProvider = deviceConfigurationProviderProvider;
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.partnerInfoProvider = partnerInfoProvider;
    this.pluginIdProvider = pluginIdProvider;
    this.fontFamilyStoreProvider = fontFamilyStoreProvider;
    this.roktEventCallbackProvider = roktEventCallbackProvider;
    this.lifeCycleObserverProvider = lifeCycleObserverProvider;
  }

  /**
   * Each call builds a new view model and calls all twelve providers, so a provider that returns
   * fresh objects gives each view model its own dependencies.
   */
  @Override
  public RoktViewModel get() {
    return newInstance(roktLayoutRepositoryProvider.get(), eventRepositoryProvider.get(), roktSignalTimeOnSiteRepositoryProvider.get(), roktDiagnosticRepositoryProvider.get(), roktSdkConfigProvider.get(), deviceConfigurationProviderProvider.get(), applicationStateRepositoryProvider.get(), partnerInfoProvider.get(), pluginIdProvider.get(), fontFamilyStoreProvider.get(), roktEventCallbackProvider.get(), lifeCycleObserverProvider.get());
  }

  /**
   * Static form of the constructor, taking the same twelve providers in the same order.
   */
  public static RoktViewModel_Factory create(Provider<RoktLayoutRepository> roktLayoutRepositoryProvider, Provider<RoktEventRepository> eventRepositoryProvider, Provider<RoktSignalTimeOnSiteRepository> roktSignalTimeOnSiteRepositoryProvider, Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider, Provider<RoktSdkConfig> roktSdkConfigProvider, Provider<DeviceConfigurationProvider> deviceConfigurationProviderProvider, Provider<ApplicationStateRepository> applicationStateRepositoryProvider, Provider<PartnerDataInfo> partnerInfoProvider, Provider<String> pluginIdProvider, Provider<FontFamilyStore> fontFamilyStoreProvider, Provider<Rokt.RoktEventCallback> roktEventCallbackProvider, Provider<RoktLifeCycleObserver> lifeCycleObserverProvider) {
    return new RoktViewModel_Factory(roktLayoutRepositoryProvider, eventRepositoryProvider, roktSignalTimeOnSiteRepositoryProvider, roktDiagnosticRepositoryProvider, roktSdkConfigProvider, deviceConfigurationProviderProvider, applicationStateRepositoryProvider, partnerInfoProvider, pluginIdProvider, fontFamilyStoreProvider, roktEventCallbackProvider, lifeCycleObserverProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the values; arguments are positional, and
   * since no two share a type, passing them out of order fails to compile.
   */
  public static RoktViewModel newInstance(RoktLayoutRepository roktLayoutRepository, RoktEventRepository eventRepository, RoktSignalTimeOnSiteRepository roktSignalTimeOnSiteRepository, RoktDiagnosticRepository roktDiagnosticRepository, RoktSdkConfig roktSdkConfig, DeviceConfigurationProvider deviceConfigurationProvider, ApplicationStateRepository applicationStateRepository, PartnerDataInfo partnerInfo, String pluginId, FontFamilyStore fontFamilyStore, Rokt.RoktEventCallback roktEventCallback, RoktLifeCycleObserver lifeCycleObserver) {
    return new RoktViewModel(roktLayoutRepository, eventRepository, roktSignalTimeOnSiteRepository, roktDiagnosticRepository, roktSdkConfig, deviceConfigurationProvider, applicationStateRepository, partnerInfo, pluginId, fontFamilyStore, roktEventCallback, lifeCycleObserver);
  }
}
