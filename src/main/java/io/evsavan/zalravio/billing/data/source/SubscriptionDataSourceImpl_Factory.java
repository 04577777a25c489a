/*
 * Supplies SubscriptionDataSourceImpl, which takes no dependencies. One shared factory object
 * comes from a lazily loaded holder class, while get still builds a new data source on each call.
 */
package io.evsavan.zalravio.billing.data.source;

import dagger.internal.Factory;

public final class SubscriptionDataSourceImpl_Factory implements Factory<SubscriptionDataSourceImpl> {
  @Override
  public SubscriptionDataSourceImpl get() {
    return newInstance();
  }

  public static SubscriptionDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionDataSourceImpl newInstance() {
    return new SubscriptionDataSourceImpl();
  }

  private static final class InstanceHolder {
    static final SubscriptionDataSourceImpl_Factory INSTANCE = new SubscriptionDataSourceImpl_Factory();
  }
}
