/*
 * Makes SubscriptionPublisher objects with no arguments, served through one shared factory
 * instance.
 */
package io.evsavan.zalravio.application.data.publisher;

import dagger.internal.Factory;

public final class SubscriptionPublisher_Factory implements Factory<SubscriptionPublisher> {
  /**
   * Every call returns a distinct SubscriptionPublisher, so two consumers of this factory do not
   * share one publisher through it.
   */
  @Override
  public SubscriptionPublisher get() {
    return newInstance();
  }

  public static SubscriptionPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionPublisher newInstance() {
    return new SubscriptionPublisher();
  }

  private static final class InstanceHolder {
    static final SubscriptionPublisher_Factory INSTANCE = new SubscriptionPublisher_Factory();
  }
}
