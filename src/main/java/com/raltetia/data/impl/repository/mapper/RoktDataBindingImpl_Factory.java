package com.raltetia.data.impl.repository.mapper;

import dagger.internal.Factory;

public final class RoktDataBindingImpl_Factory implements Factory<RoktDataBindingImpl> {
  @Override
  public RoktDataBindingImpl get() {
    return newInstance();
  }

  public static RoktDataBindingImpl_Factory create() {
    return new RoktDataBindingImpl_Factory();
  }

  public static RoktDataBindingImpl newInstance() {
    return new RoktDataBindingImpl();
  }
}
