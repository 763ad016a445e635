/*
 * Assembles FontManager from eight providers: an IO CoroutineDispatcher, preference, asset and
 * time utilities, the SDK config, a font repository, a font family store and a diagnostic
 * repository. The providers are stored at construction. get reads each provider once, in
 * constructor order, and passes the values to newInstance, which calls the FontManager
 * constructor. newInstance also serves callers that already hold the values.
 */
package com.raltetia.roktsdk;

import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.core.utilities.AssetUtil;
import com.raltetia.core.utilities.FontFamilyStore;
import com.raltetia.core.utilities.PreferenceUtil;
import com.raltetia.core.utilities.TimeProvider;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktFontRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class FontManager_Factory implements Factory<FontManager> {
  // Only the CoroutineDispatcher type is checked here; which dispatcher arrives depends entirely
  // on the provider the caller passes in.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  private final Provider<AssetUtil> assetUtilProvider;

  // Unlike its neighbours, this field lacks the Provider suffix, but it is still a Provider
  // wrapper. get unwraps it with timeProvider.get(), while newInstance takes the TimeProvider
  // itself.
  private final Provider<TimeProvider> timeProvider;

  private final Provider<RoktSdkConfig> roktSdkConfigProvider;

  private final Provider<RoktFontRepository> fontRepositoryProvider;

  private final Provider<FontFamilyStore> fontFamilyStoreProvider;

  private final Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider;

  public FontManager_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PreferenceUtil> preferenceUtilProvider, Provider<AssetUtil> assetUtilProvider,
      Provider<TimeProvider> timeProvider, Provider<RoktSdkConfig> roktSdkConfigProvider,
      Provider<RoktFontRepository> fontRepositoryProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.assetUtilProvider = assetUtilProvider;
    this.timeProvider = timeProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
    this.fontRepositoryProvider = fontRepositoryProvider;
    this.fontFamilyStoreProvider = fontFamilyStoreProvider;
    this.diagnosticRepositoryProvider = diagnosticRepositoryProvider;
  }

  @Override
  public FontManager get() {
    // No result is cached, so two get calls give two FontManager objects, each built from whatever
    // the providers return at that moment.
    return newInstance(ioDispatcherProvider.get(), preferenceUtilProvider.get(), assetUtilProvider.get(), timeProvider.get(), roktSdkConfigProvider.get(), fontRepositoryProvider.get(), fontFamilyStoreProvider.get(), diagnosticRepositoryProvider.get());
  }

  // Takes the same arguments in the same order as the constructor; all eight provider types
  // differ, so a misplaced argument fails to compile.
  public static FontManager_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PreferenceUtil> preferenceUtilProvider, Provider<AssetUtil> assetUtilProvider,
      Provider<TimeProvider> timeProvider, Provider<RoktSdkConfig> roktSdkConfigProvider,
      Provider<RoktFontRepository> fontRepositoryProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider) {
    return new FontManager_Factory(ioDispatcherProvider, preferenceUtilProvider, assetUtilProvider, timeProvider, roktSdkConfigProvider, fontRepositoryProvider, fontFamilyStoreProvider, diagnosticRepositoryProvider);
  }

  // Performs no null checks; any null argument is handed straight to the FontManager constructor.
  public static FontManager newInstance(CoroutineDispatcher ioDispatcher,
      PreferenceUtil preferenceUtil, AssetUtil assetUtil, TimeProvider timeProvider,
      RoktSdkConfig roktSdkConfig, RoktFontRepository fontRepository,
      FontFamilyStore fontFamilyStore, RoktDiagnosticRepository diagnosticRepository) {
    return new FontManager(ioDispatcher, preferenceUtil, assetUtil, timeProvider, roktSdkConfig, fontRepository, fontFamilyStore, diagnosticRepository);
  }
}
