package io.evsavan.zalravio;

public final class BuildConfig {
  /**
   * Fully-qualified package name for the application.
   */
  public static final String APPLICATION_ID = "io.zalravio.zalravio";

  /**
   * Build type name.
   */
  public static final String BUILD_TYPE = "release";

  /**
   * Whether this build uses a debug package.
   */
  public static final boolean DEBUG = false;

  /**
   * Version code for this build.
   */
  public static final int VERSION_CODE = 2452;

  /**
   * Version name for this build.
   */
  public static final String VERSION_NAME = "3.14.2";

  public static final String APPMETRICA_API_KEY = "YOUR_APPMETRICA_API_KEY";

  public static final String ONE_SIGNAL_APP_ID = "YOUR_ONE_SIGNAL_APP_ID";
}
