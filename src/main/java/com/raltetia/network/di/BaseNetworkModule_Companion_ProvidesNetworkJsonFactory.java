/*
 * Dagger factory for the Json that BaseNetworkModule provides. It keeps no state, so the single
 * INSTANCE serves every create() call, while each get() calls the module method again.
 */
package com.raltetia.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.serialization.json.Json;

public final class BaseNetworkModule_Companion_ProvidesNetworkJsonFactory implements Factory<Json> {
  private static final BaseNetworkModule_Companion_ProvidesNetworkJsonFactory INSTANCE = new BaseNetworkModule_Companion_ProvidesNetworkJsonFactory();

  @Override
  public Json get() {
    return providesNetworkJson();
  }

  public static BaseNetworkModule_Companion_ProvidesNetworkJsonFactory create() {
    return INSTANCE;
  }

  public static Json providesNetworkJson() {
    // Fails with an exception if the module method returns null.
    return Preconditions.checkNotNullFromProvides(BaseNetworkModule.Companion.providesNetworkJson());
  }
}
