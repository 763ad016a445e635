/*
 * Builds and wires the data-layer object graph behind DataComponent with Dagger's provider
 * classes. A caller gets a builder from factory(), passes a CommonProvider, the partner app
 * config, a base URL and a header to create(), and receives a DataComponentImpl whose constructor
 * links every provider once in initialize(). Nothing beyond the provider chain exists until a
 * getter calls get(). That call pulls dependencies down the chain: the JSON and HTTP client feed
 * the API, then the network data source, mapper and session store, and finally the repositories.
 * Providers wrapped in DoubleCheck keep their first result, so each repository getter returns one
 * shared instance per component.
 */
package com.raltetia.data.impl.repository.di;

import android.content.Context;

import com.raltetia.core.di.CommonProvider;
import com.raltetia.core.models.PartnerAppConfig;
import com.raltetia.core.utilities.PreferenceUtil;
import com.raltetia.core.utilities.PreferenceUtil_Factory;
import com.raltetia.core.utilities.RoktLifeCycleObserver;
import com.raltetia.core.utilities.TimeProvider;
import com.raltetia.core.utilities.TimeProvider_Factory;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.data.api.RoktInitRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl;
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl;
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl;
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl;
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl;
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktSignalTimeOnSiteRepositoryImpl;
import com.raltetia.data.impl.repository.RoktSignalTimeOnSiteRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl;
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.SessionStore;
import com.raltetia.data.impl.repository.SessionStore_Factory;
import com.raltetia.data.impl.repository.mapper.DomainMapper;
import com.raltetia.data.impl.repository.mapper.DomainMapper_Factory;
import com.raltetia.data.impl.repository.mapper.RoktDataBindingImpl;
import com.raltetia.data.impl.repository.mapper.RoktDataBindingImpl_Factory;
import com.raltetia.network.RoktNetworkDataSourceImpl;
import com.raltetia.network.RoktNetworkDataSourceImpl_Factory;
import com.raltetia.network.api.RoktApi;
import com.raltetia.network.di.BaseNetworkModule_Companion_ProvidesNetworkJsonFactory;
import com.raltetia.network.di.BaseNetworkModule_Companion_ProvidesOkHttpClientFactory;
import com.raltetia.network.di.BaseNetworkModule_Companion_ProvidesRoktApiFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class DaggerDataComponent {
  /**
   * Only the static factory() is meant to be used; the private constructor keeps this outer class
   * from being instantiated.
   */
  private DaggerDataComponent() {
  }

  /**
   * Returns a new stateless Factory each time, and every create() on it yields an independent
   * component with its own cached instances.
   */
  public static DataComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DataComponent.Factory {
    @Override
    public DataComponent create(CommonProvider commonProvider, PartnerAppConfig appConfig,
        String baseUrl, String header) {
      // All four arguments are checked before any wiring. A null throws NullPointerException,
      // while an empty baseUrl or header passes through unchanged.
      Preconditions.checkNotNull(commonProvider);
      Preconditions.checkNotNull(appConfig);
      Preconditions.checkNotNull(baseUrl);
      Preconditions.checkNotNull(header);
      return new DataComponentImpl(commonProvider, appConfig, baseUrl, header);
    }
  }

  private static final class DataComponentImpl implements DataComponent {
    private final String baseUrl;

    private final String header;

    private final DataComponentImpl dataComponentImpl = this;

    /**
     * Each provider field is set once by initialize() and not reassigned. Fields not wrapped in
     * DoubleCheck call their factory or CommonProvider again on every get().
     */
    private Provider<CoroutineDispatcher> getCoroutineIODispatcherProvider;

    private Provider<Json> providesNetworkJsonProvider;

    private Provider<PartnerAppConfig> appConfigProvider;

    private Provider<Context> getContextProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<String> baseUrlProvider;

    private Provider<RoktApi> providesRoktApiProvider;

    private Provider<RoktNetworkDataSourceImpl> roktNetworkDataSourceImplProvider;

    private Provider<RoktDataBindingImpl> roktDataBindingImplProvider;

    private Provider<DomainMapper> domainMapperProvider;

    private Provider<PreferenceUtil> preferenceUtilProvider;

    private Provider<TimeProvider> timeProvider;

    private Provider<SessionStore> sessionStoreProvider;

    private Provider<RoktLayoutRepositoryImpl> roktLayoutRepositoryImplProvider;

    private Provider<CoroutineScope> getApplicationScopeProvider;

    private Provider<RoktDiagnosticRepositoryImpl> roktDiagnosticRepositoryImplProvider;

    /**
     * The cache sits on this interface binding rather than on the impl factory at 116. The
     * diagnostic repository handed to the event repository is therefore the same object that
     * getDiagnosticRepository() returns.
     */
    private Provider<RoktDiagnosticRepository> bindsDiagnosticProvider;

    private Provider<RoktEventRepositoryImpl> roktEventRepositoryImplProvider;

    private Provider<RoktEventRepository> bindsEventProvider;

    private Provider<RoktSignalViewedRepositoryImpl> roktSignalViewedRepositoryImplProvider;

    private Provider<RoktSignalViewedRepository> bindsSignalViewedProvider;

    private Provider<RoktLifeCycleObserver> getRoktLifeCycleObserverProvider;

    private Provider<RoktSignalTimeOnSiteRepositoryImpl> roktSignalTimeOnSiteRepositoryImplProvider;

    private Provider<RoktSignalTimeOnSiteRepository> bindsSignalTimeOnSiteProvider;

    private Provider<RoktInitRepositoryImpl> roktInitRepositoryImplProvider;

    private Provider<RoktInitRepository> bindsInitProvider;

    private Provider<RoktFontRepositoryImpl> roktFontRepositoryImplProvider;

    private Provider<RoktFontRepository> bindsFontProvider;

    private DataComponentImpl(CommonProvider commonProvider, PartnerAppConfig appConfigParam,
        String baseUrlParam, String headerParam) {
      this.baseUrl = baseUrlParam;
      this.header = headerParam;
      // initialize() runs inside the constructor, so every getter sees providers that are already
      // assigned.
      initialize(commonProvider, appConfigParam, baseUrlParam, headerParam);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final CommonProvider commonProvider,
        final PartnerAppConfig appConfigParam, final String baseUrlParam,
        final String headerParam) {
      // Order matters in this method because each field is read at the moment it is passed to a
      // later factory, and an unassigned field would pass null. For example, the API provider at
      // 159 needs the JSON, client and URL providers from 154, 157 and 158.
      this.getCoroutineIODispatcherProvider = new GetCoroutineIODispatcherProvider(commonProvider);
      this.providesNetworkJsonProvider = DoubleCheck.provider(BaseNetworkModule_Companion_ProvidesNetworkJsonFactory.create());
      // Wraps the given config so that every get() returns that same instance.
      this.appConfigProvider = InstanceFactory.create(appConfigParam);
      this.getContextProvider = new GetContextProvider(commonProvider);
      // The HTTP client is built at most once, on first demand, from the config and a Context
      // fetched from CommonProvider at that moment.
      this.providesOkHttpClientProvider = DoubleCheck.provider(BaseNetworkModule_Companion_ProvidesOkHttpClientFactory.create(appConfigProvider, getContextProvider));
      this.baseUrlProvider = InstanceFactory.create(baseUrlParam);
      // The API is built once from the shared JSON instance, the single HTTP client and the base
      // URL given to create().
      this.providesRoktApiProvider = DoubleCheck.provider(BaseNetworkModule_Companion_ProvidesRoktApiFactory.create(providesNetworkJsonProvider, providesOkHttpClientProvider, baseUrlProvider));
      this.roktNetworkDataSourceImplProvider = DoubleCheck.provider(RoktNetworkDataSourceImpl_Factory.create(providesRoktApiProvider));
      this.roktDataBindingImplProvider = DoubleCheck.provider(RoktDataBindingImpl_Factory.create());
      this.domainMapperProvider = DoubleCheck.provider(DomainMapper_Factory.create(roktDataBindingImplProvider));
      this.preferenceUtilProvider = DoubleCheck.provider(PreferenceUtil_Factory.create(getContextProvider));
      this.timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());
      this.sessionStoreProvider = DoubleCheck.provider(SessionStore_Factory.create(preferenceUtilProvider, timeProvider));
      // The raw casts pass impl providers where factories expect the interface type, and the
      // unchecked warnings are silenced on initialize(). The layout repository is cached on its
      // impl provider directly. It shares the one network data source, mapper and session store
      // with the other repositories.
      this.roktLayoutRepositoryImplProvider = DoubleCheck.provider(RoktLayoutRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider, domainMapperProvider, sessionStoreProvider));
      this.getApplicationScopeProvider = new GetApplicationScopeProvider(commonProvider);
      // This factory is unscoped, so each get() on it builds a new object; the getters reach it
      // only through bindsDiagnosticProvider.
      this.roktDiagnosticRepositoryImplProvider = RoktDiagnosticRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider, domainMapperProvider, sessionStoreProvider);
      this.bindsDiagnosticProvider = DoubleCheck.provider((Provider) roktDiagnosticRepositoryImplProvider);
      // The event repository takes the cached diagnostic binding, so bindsDiagnosticProvider must
      // already be set at 169.
      this.roktEventRepositoryImplProvider = RoktEventRepositoryImpl_Factory.create(getApplicationScopeProvider, getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider, bindsDiagnosticProvider, domainMapperProvider, sessionStoreProvider);
      this.bindsEventProvider = DoubleCheck.provider((Provider) roktEventRepositoryImplProvider);
      // Both signal repositories, here and at 175, receive the one cached event repository, so
      // bindsEventProvider must be assigned first at 171.
      this.roktSignalViewedRepositoryImplProvider = RoktSignalViewedRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, bindsEventProvider);
      this.bindsSignalViewedProvider = DoubleCheck.provider((Provider) roktSignalViewedRepositoryImplProvider);
      this.getRoktLifeCycleObserverProvider = new GetRoktLifeCycleObserverProvider(commonProvider);
      this.roktSignalTimeOnSiteRepositoryImplProvider = RoktSignalTimeOnSiteRepositoryImpl_Factory.create(getApplicationScopeProvider, getCoroutineIODispatcherProvider, bindsEventProvider, getRoktLifeCycleObserverProvider);
      this.bindsSignalTimeOnSiteProvider = DoubleCheck.provider((Provider) roktSignalTimeOnSiteRepositoryImplProvider);
      // The init and font repositories take no session store, only the dispatcher, the mapper
      // (init only) and the network data source.
      this.roktInitRepositoryImplProvider = RoktInitRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, domainMapperProvider, (Provider) roktNetworkDataSourceImplProvider);
      this.bindsInitProvider = DoubleCheck.provider((Provider) roktInitRepositoryImplProvider);
      this.roktFontRepositoryImplProvider = RoktFontRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider);
      this.bindsFontProvider = DoubleCheck.provider((Provider) roktFontRepositoryImplProvider);
    }

    /**
     * Every getter delegates to a cached provider. Calling getEventRepository() twice returns the
     * same object, and the first call builds the whole chain it needs, including the HTTP client
     * and API.
     */
    @Override
    public RoktLayoutRepository getLayoutRepository() {
      return roktLayoutRepositoryImplProvider.get();
    }

    @Override
    public RoktEventRepository getEventRepository() {
      return bindsEventProvider.get();
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      return bindsSignalViewedProvider.get();
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      return bindsSignalTimeOnSiteProvider.get();
    }

    @Override
    public RoktDiagnosticRepository getDiagnosticRepository() {
      return bindsDiagnosticProvider.get();
    }

    @Override
    public RoktInitRepository getInitRepository() {
      return bindsInitProvider.get();
    }

    @Override
    public RoktFontRepository getFontRepository() {
      return bindsFontProvider.get();
    }

    /**
     * Returns the string passed to create(), which is the same reference that baseUrlProvider
     * hands to the API factory.
     */
    @Override
    public String getBaseUrl() {
      return baseUrl;
    }

    @Override
    public String getHeader() {
      return header;
    }

    /**
     * Each of these adapters reads from CommonProvider on every get() without caching. A null
     * result makes checkNotNullFromComponent throw NullPointerException.
     */
    private static final class GetRoktLifeCycleObserverProvider implements Provider<RoktLifeCycleObserver> {
      private final CommonProvider commonProvider;

      GetRoktLifeCycleObserverProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public RoktLifeCycleObserver get() {
        // Read again each time a time-on-site repository is built, since that binding's impl
        // factory is unscoped.
        return Preconditions.checkNotNullFromComponent(commonProvider.getRoktLifeCycleObserver());
      }
    }

    private static final class GetCoroutineIODispatcherProvider implements Provider<CoroutineDispatcher> {
      private final CommonProvider commonProvider;

      GetCoroutineIODispatcherProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public CoroutineDispatcher get() {
        // The IO dispatcher is looked up anew whenever any repository or unscoped factory asks for
        // it.
        return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineIODispatcher());
      }
    }

    private static final class GetContextProvider implements Provider<Context> {
      private final CommonProvider commonProvider;

      GetContextProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public Context get() {
        // Context is fetched per call, but its two consumers, PreferenceUtil and the HTTP client,
        // are cached, so each reads it only once.
        return Preconditions.checkNotNullFromComponent(commonProvider.getContext());
      }
    }

    /**
     * The scope from CommonProvider is passed only to the event and time-on-site repositories;
     * this component neither creates nor cancels it.
     */
    private static final class GetApplicationScopeProvider implements Provider<CoroutineScope> {
      private final CommonProvider commonProvider;

      GetApplicationScopeProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public CoroutineScope get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getApplicationScope());
      }
    }
  }
}
