/*
 * Builds MarketingOfferViewModel objects from six providers: four repositories, an offer id and a
 * plugin id. The constructor or create stores the providers. Each get call reads every provider
 * once and passes the values to newInstance, which calls the view model constructor. Callers that
 * already hold the six values can call newInstance directly and skip the providers.
 */
package com.raltetia.marketing.impl.ui;

import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MarketingOfferViewModel_Factory implements Factory<MarketingOfferViewModel> {
  private final Provider<RoktLayoutRepository> roktLayoutRepositoryProvider;

  private final Provider<RoktEventRepository> roktEventRepositoryProvider;

  private final Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider;

  private final Provider<RoktSignalViewedRepository> roktSignalViewedRepositoryProvider;

  // Supplies a boxed Integer that get unboxes into the int offerId parameter of newInstance, so a
  // null from this provider throws NullPointerException at that point.
  private final Provider<Integer> offerIdProvider;

  private final Provider<String> pluginIdProvider;

  public MarketingOfferViewModel_Factory(
      Provider<RoktLayoutRepository> roktLayoutRepositoryProvider,
      Provider<RoktEventRepository> roktEventRepositoryProvider,
      Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider,
      Provider<RoktSignalViewedRepository> roktSignalViewedRepositoryProvider,
      Provider<Integer> offerIdProvider, Provider<String> pluginIdProvider) {
    this.roktLayoutRepositoryProvider = roktLayoutRepositoryProvider;
    this.roktEventRepositoryProvider = roktEventRepositoryProvider;
    this.roktDiagnosticRepositoryProvider = roktDiagnosticRepositoryProvider;
    this.roktSignalViewedRepositoryProvider = roktSignalViewedRepositoryProvider;
    this.offerIdProvider = offerIdProvider;
    this.pluginIdProvider = pluginIdProvider;
  }

  @Override
  public MarketingOfferViewModel get() {
    // Providers are read left to right, in constructor order, on every call, and nothing is cached
    // here. A provider that builds fresh objects therefore gives each new view model its own
    // repository.
    return newInstance(roktLayoutRepositoryProvider.get(), roktEventRepositoryProvider.get(), roktDiagnosticRepositoryProvider.get(), roktSignalViewedRepositoryProvider.get(), offerIdProvider.get(), pluginIdProvider.get());
  }

  // Equivalent to calling the constructor, and takes the same arguments in the same order.
  public static MarketingOfferViewModel_Factory create(
      Provider<RoktLayoutRepository> roktLayoutRepositoryProvider,
      Provider<RoktEventRepository> roktEventRepositoryProvider,
      Provider<RoktDiagnosticRepository> roktDiagnosticRepositoryProvider,
      Provider<RoktSignalViewedRepository> roktSignalViewedRepositoryProvider,
      Provider<Integer> offerIdProvider, Provider<String> pluginIdProvider) {
    return new MarketingOfferViewModel_Factory(roktLayoutRepositoryProvider, roktEventRepositoryProvider, roktDiagnosticRepositoryProvider, roktSignalViewedRepositoryProvider, offerIdProvider, pluginIdProvider);
  }

  // Performs no null checks of its own; the arguments go straight to the view model constructor in
  // the order given.
  public static MarketingOfferViewModel newInstance(RoktLayoutRepository roktLayoutRepository,
      RoktEventRepository roktEventRepository,
      RoktDiagnosticRepository roktDiagnosticRepository,
      RoktSignalViewedRepository roktSignalViewedRepository, int offerId, String pluginId) {
    return new MarketingOfferViewModel(roktLayoutRepository, roktEventRepository, roktDiagnosticRepository, roktSignalViewedRepository, offerId, pluginId);
  }
}
