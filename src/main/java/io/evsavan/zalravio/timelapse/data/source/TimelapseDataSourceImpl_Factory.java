/*
 * Builds TimelapseDataSourceImpl, which takes no dependencies, through its no-argument
 * constructor; get and newInstance each return a new object.
 */
package io.evsavan.zalravio.timelapse.data.source;

import dagger.internal.Factory;

public final class TimelapseDataSourceImpl_Factory implements Factory<TimelapseDataSourceImpl> {
  @Override
  public TimelapseDataSourceImpl get() {
    return newInstance();
  }

  public static TimelapseDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimelapseDataSourceImpl newInstance() {
    return new TimelapseDataSourceImpl();
  }

  /**
   * The holder defers building the one shared factory until create first runs, relying on lazy
   * class initialization.
   */
  private static final class InstanceHolder {
    static final TimelapseDataSourceImpl_Factory INSTANCE = new TimelapseDataSourceImpl_Factory();
  }
}
