/*
 * Produces SessionStore objects from a PreferenceUtil provider and a TimeProvider provider: get()
 * resolves both and calls newInstance, which constructs a fresh store on every call.
 */
package com.raltetia.data.impl.repository;

import com.raltetia.core.utilities.PreferenceUtil;
import com.raltetia.core.utilities.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionStore_Factory implements Factory<SessionStore> {
  private final Provider<PreferenceUtil> preferenceUtilProvider;

  /**
   * Although it is named timeProvider, this is a Provider of TimeProvider, so timeProvider.get()
   * returns a TimeProvider instance rather than a time value.
   */
  private final Provider<TimeProvider> timeProvider;

  public SessionStore_Factory(Provider<PreferenceUtil> preferenceUtilProvider,
      Provider<TimeProvider> timeProvider) {
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SessionStore get() {
    return newInstance(preferenceUtilProvider.get(), timeProvider.get());
  }

  public static SessionStore_Factory create(Provider<PreferenceUtil> preferenceUtilProvider,
      Provider<TimeProvider> timeProvider) {
    return new SessionStore_Factory(preferenceUtilProvider, timeProvider);
  }

  public static SessionStore newInstance(PreferenceUtil preferenceUtil, TimeProvider timeProvider) {
    return new SessionStore(preferenceUtil, timeProvider);
  }
}
