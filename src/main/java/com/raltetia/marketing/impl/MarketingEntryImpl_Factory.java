package com.raltetia.marketing.impl;

import dagger.internal.Factory;

/**
 * Builds a MarketingEntryImpl, which takes no dependencies; one shared factory serves every request.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class MarketingEntryImpl_Factory implements Factory<MarketingEntryImpl> {
  private static final MarketingEntryImpl_Factory INSTANCE = new MarketingEntryImpl_Factory();

  @Override
  public MarketingEntryImpl get() {
    return newInstance();
  }

  public static MarketingEntryImpl_Factory create() {
    return INSTANCE;
  }

  public static MarketingEntryImpl newInstance() {
    return new MarketingEntryImpl();
  }
}
