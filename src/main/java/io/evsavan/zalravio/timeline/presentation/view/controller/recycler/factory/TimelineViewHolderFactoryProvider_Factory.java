/*
 * Hands out TimelineViewHolderFactoryProvider objects through one shared factory, with a new
 * provider built on each get call.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory;

import dagger.internal.Factory;

public final class TimelineViewHolderFactoryProvider_Factory implements Factory<TimelineViewHolderFactoryProvider> {
  @Override
  public TimelineViewHolderFactoryProvider get() {
    return newInstance();
  }

  public static TimelineViewHolderFactoryProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimelineViewHolderFactoryProvider newInstance() {
    return new TimelineViewHolderFactoryProvider();
  }

  /**
   * Holder idiom: the shared factory is created when create first runs, and class initialization
   * makes it one instance across threads.
   */
  private static final class InstanceHolder {
    static final TimelineViewHolderFactoryProvider_Factory INSTANCE = new TimelineViewHolderFactoryProvider_Factory();
  }
}
