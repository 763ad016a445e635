package com.raltetia.marketing.impl;

import dagger.internal.Factory;

public final class MarketingEntryImpl_Factory implements Factory<MarketingEntryImpl> {
  @Override
  public MarketingEntryImpl get() {
    return newInstance();
  }

  public static MarketingEntryImpl_Factory create() {
    return new MarketingEntryImpl_Factory();
  }

  public static MarketingEntryImpl newInstance() {
    return new MarketingEntryImpl();
  }
}
