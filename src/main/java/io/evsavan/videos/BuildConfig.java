package io.evsavan.videos;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "io.vendor.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "international";
  public static final int VERSION_CODE = 211;
  public static final String VERSION_NAME = "1.32";
  public static final long BUILD_TIMESTAMP = 1635845479870L;
  public static final String DEFAULT_BASE_URL = "https://cloud.vendor.example/public/api/v1/";
  public static final String API_DISCOVER_SERVER = "https://discovery.cloud.vendor.example";
}
