/*
 * Dagger factory for InitRequestHandler, which takes an init repository, a diagnostic repository,
 * a font manager and the SDK config. The four providers are held from construction; get asks each
 * once, in constructor order, before newInstance calls the constructor.
 */
package com.raltetia.roktsdk;

import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktInitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitRequestHandler_Factory implements Factory<InitRequestHandler> {
  private final Provider<RoktInitRepository> roktInitRepositoryProvider;

  private final Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider;

  private final Provider<FontManager> fontManagerProvider;

  private final Provider<RoktSdkConfig> roktSdkConfigProvider;

  /**
   * Providers are stored, not called, so the dependencies are resolved at get rather than when the
   * factory is made.
   */
  public InitRequestHandler_Factory(Provider<RoktInitRepository> roktInitRepositoryProvider, Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider, Provider<FontManager> fontManagerProvider, Provider<RoktSdkConfig> roktSdkConfigProvider) {
    this.roktInitRepositoryProvider = roktInitRepositoryProvider;
    this.diagnosticRepositoryProvider = diagnosticRepositoryProvider;
    this.fontManagerProvider = fontManagerProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
  }

  /**
   * Each call constructs a new handler; whether the four dependencies are shared depends on what
   * the providers return.
   */
  @Override
  public InitRequestHandler get() {
    return newInstance(roktInitRepositoryProvider.get(), diagnosticRepositoryProvider.get(), fontManagerProvider.get(), roktSdkConfigProvider.get());
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static InitRequestHandler_Factory create(Provider<RoktInitRepository> roktInitRepositoryProvider, Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider, Provider<FontManager> fontManagerProvider, Provider<RoktSdkConfig> roktSdkConfigProvider) {
    return new InitRequestHandler_Factory(roktInitRepositoryProvider, diagnosticRepositoryProvider, fontManagerProvider, roktSdkConfigProvider);
  }

  /**
   * Arguments are positional and all of distinct types, so passing them out of order fails to
   * compile.
   */
  public static InitRequestHandler newInstance(RoktInitRepository roktInitRepository, RoktDiagnosticRepository diagnosticRepository, FontManager fontManager, RoktSdkConfig roktSdkConfig) {
    return new InitRequestHandler(roktInitRepository, diagnosticRepository, fontManager, roktSdkConfig);
  }
}
