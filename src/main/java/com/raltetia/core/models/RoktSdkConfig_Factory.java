/*
 * Dagger factory that builds the config through its no-argument constructor; get and the static
 * newInstance each return a new instance on every call.
 */
package com.raltetia.core.models;

import dagger.internal.Factory;

public final class RoktSdkConfig_Factory implements Factory<RoktSdkConfig> {
  @Override
  public RoktSdkConfig get() {
    return newInstance();
  }

  public static RoktSdkConfig_Factory create() {
    return new RoktSdkConfig_Factory();
  }

  public static RoktSdkConfig newInstance() {
    return new RoktSdkConfig();
  }
}
