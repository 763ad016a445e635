/*
 * Dagger factory that builds a new DomainMapper on each get(), from the RoktDataBinding its
 * provider supplies at that moment.
 */
package com.raltetia.data.impl.repository.mapper;

import com.raltetia.data.api.RoktDataBinding;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DomainMapper_Factory implements Factory<DomainMapper> {
  private final Provider<RoktDataBinding> dataBindingProvider;

  public DomainMapper_Factory(Provider<? extends RoktDataBinding> dataBindingProvider) {
    // The provider of a RoktDataBinding subtype is stored through a raw cast, which the
    // suppressions cover; what it yields is still a RoktDataBinding.
    this.dataBindingProvider = (Provider) dataBindingProvider;
  }

  @Override
  public DomainMapper get() {
    return newInstance(dataBindingProvider.get());
  }

  public static DomainMapper_Factory create(Provider<? extends RoktDataBinding> dataBindingProvider) {
    return new DomainMapper_Factory(dataBindingProvider);
  }

  public static DomainMapper newInstance(RoktDataBinding dataBinding) {
    return new DomainMapper(dataBinding);
  }
}
