/*
 * Supplies ZalravioCrashlyticsLoggerImpl objects for Dagger. The logger needs no arguments, so the
 * factory keeps no state and one shared factory serves every caller.
 */
package io.evsavan.common.log;

import dagger.internal.Factory;

public final class ZalravioCrashlyticsLoggerImpl_Factory implements Factory<ZalravioCrashlyticsLoggerImpl> {
  @Override
  public ZalravioCrashlyticsLoggerImpl get() {
    return newInstance();
  }

  public static ZalravioCrashlyticsLoggerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZalravioCrashlyticsLoggerImpl newInstance() {
    return new ZalravioCrashlyticsLoggerImpl();
  }

  /**
   * The JVM initializes this holder once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final ZalravioCrashlyticsLoggerImpl_Factory INSTANCE = new ZalravioCrashlyticsLoggerImpl_Factory();
  }
}
