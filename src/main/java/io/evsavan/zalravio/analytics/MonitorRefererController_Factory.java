/*
 * Supplies MonitorRefererController objects for Dagger through one shared factory, and get()
 * builds a new controller on each call.
 */
package io.evsavan.zalravio.analytics;

import dagger.internal.Factory;

public final class MonitorRefererController_Factory implements Factory<MonitorRefererController> {
  @Override
  public MonitorRefererController get() {
    return newInstance();
  }

  public static MonitorRefererController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MonitorRefererController newInstance() {
    return new MonitorRefererController();
  }

  /**
   * INSTANCE is created only when create first touches this holder.
   */
  private static final class InstanceHolder {
    static final MonitorRefererController_Factory INSTANCE = new MonitorRefererController_Factory();
  }
}
