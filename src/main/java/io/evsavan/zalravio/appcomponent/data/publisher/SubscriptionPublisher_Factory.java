/*
 * Makes SubscriptionPublisher objects that take no dependencies. The factory itself is a single
 * instance reached through create, but each get call returns a new publisher, so this class does
 * not share one publisher between callers.
 */
package io.evsavan.zalravio.appcomponent.data.publisher;

import dagger.internal.Factory;

public final class SubscriptionPublisher_Factory implements Factory<SubscriptionPublisher> {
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
    private static final SubscriptionPublisher_Factory INSTANCE = new SubscriptionPublisher_Factory();
  }
}
