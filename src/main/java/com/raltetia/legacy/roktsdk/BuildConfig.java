package com.raltetia.legacy.roktsdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.raltetia.legacy.roktsdk";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "dev";

  public static final String VERSION_NAME = "4.2.2";

  public static final String base_uri = "https://mobile-api.vendor.example";

  public static final String[] ENVIRONMENTS = new String[] {base_uri, "https://mobile-api.stage.vendor.example", "https://mobile-api-demo.vendor.example"};

}
