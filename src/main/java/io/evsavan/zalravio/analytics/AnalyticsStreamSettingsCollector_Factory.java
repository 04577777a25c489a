/*
 * Supplies AnalyticsStreamSettingsCollector objects for Dagger. The collector takes no arguments,
 * so one shared factory serves every caller, and each get() builds a new collector.
 */
package io.evsavan.zalravio.analytics;

import dagger.internal.Factory;

public final class AnalyticsStreamSettingsCollector_Factory implements Factory<AnalyticsStreamSettingsCollector> {
  @Override
  public AnalyticsStreamSettingsCollector get() {
    return newInstance();
  }

  public static AnalyticsStreamSettingsCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsStreamSettingsCollector newInstance() {
    return new AnalyticsStreamSettingsCollector();
  }

  /**
   * The holder delays creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final AnalyticsStreamSettingsCollector_Factory INSTANCE = new AnalyticsStreamSettingsCollector_Factory();
  }
}
