/*
 * Creates FontFamilyStore objects from a provider of the font-file path map: get() resolves the
 * map and passes it to newInstance, which constructs a new store on every call.
 */
package com.raltetia.core.utilities;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FontFamilyStore_Factory implements Factory<FontFamilyStore> {
  private final Provider<Map<String, String>> fontFilePathMapProvider;

  public FontFamilyStore_Factory(Provider<Map<String, String>> fontFilePathMapProvider) {
    this.fontFilePathMapProvider = fontFilePathMapProvider;
  }

  @Override
  public FontFamilyStore get() {
    return newInstance(fontFilePathMapProvider.get());
  }

  public static FontFamilyStore_Factory create(
      Provider<Map<String, String>> fontFilePathMapProvider) {
    return new FontFamilyStore_Factory(fontFilePathMapProvider);
  }

  /**
   * Callers that already hold the map can skip the provider and build a store directly.
   */
  public static FontFamilyStore newInstance(Map<String, String> fontFilePathMap) {
    return new FontFamilyStore(fontFilePathMap);
  }
}
