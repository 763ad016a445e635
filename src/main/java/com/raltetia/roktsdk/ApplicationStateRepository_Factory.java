/*
 * Creates ApplicationStateRepository through its no-argument constructor, building a new one on
 * every get call.
 */
package com.raltetia.roktsdk;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ApplicationStateRepository_Factory implements Factory<ApplicationStateRepository> {
  @Override
  public ApplicationStateRepository get() {
    return newInstance();
  }

  public static ApplicationStateRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationStateRepository newInstance() {
    return new ApplicationStateRepository();
  }

  // JVM class initialization builds INSTANCE once, on the first create call, so all callers share
  // one stateless factory.
  private static final class InstanceHolder {
    private static final ApplicationStateRepository_Factory INSTANCE = new ApplicationStateRepository_Factory();
  }
}
