/*
 * Supplies SettingsRefererController objects for Dagger. create always returns the same factory,
 * while each get() returns a new controller.
 */
package io.evsavan.zalravio.analytics;

import dagger.internal.Factory;

public final class SettingsRefererController_Factory implements Factory<SettingsRefererController> {
  @Override
  public SettingsRefererController get() {
    return newInstance();
  }

  public static SettingsRefererController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsRefererController newInstance() {
    return new SettingsRefererController();
  }

  /**
   * The JVM initialises this holder once, on first use in create.
   */
  private static final class InstanceHolder {
    static final SettingsRefererController_Factory INSTANCE = new SettingsRefererController_Factory();
  }
}
