/*
 * Dagger factory for the dependency-free TimeProvider; every get() or newInstance() call
 * constructs a new instance.
 */
package com.raltetia.core.utilities;

import dagger.internal.Factory;

public final class TimeProvider_Factory implements Factory<TimeProvider> {
  @Override
  public TimeProvider get() {
    return newInstance();
  }

  public static TimeProvider_Factory create() {
    return new TimeProvider_Factory();
  }

  public static TimeProvider newInstance() {
    return new TimeProvider();
  }
}
