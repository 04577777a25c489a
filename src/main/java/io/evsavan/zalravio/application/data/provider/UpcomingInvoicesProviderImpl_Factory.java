/*
 * Builds UpcomingInvoicesProviderImpl objects without dependencies. create always hands back the
 * same factory held in a lazily loaded holder.
 */
package io.evsavan.zalravio.application.data.provider;

import dagger.internal.Factory;

public final class UpcomingInvoicesProviderImpl_Factory implements Factory<UpcomingInvoicesProviderImpl> {
  @Override
  public UpcomingInvoicesProviderImpl get() {
    return newInstance();
  }

  /**
   * Returns the holder's single instance instead of allocating, which is possible because the
   * factory keeps no state.
   */
  public static UpcomingInvoicesProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpcomingInvoicesProviderImpl newInstance() {
    return new UpcomingInvoicesProviderImpl();
  }

  private static final class InstanceHolder {
    static final UpcomingInvoicesProviderImpl_Factory INSTANCE = new UpcomingInvoicesProviderImpl_Factory();
  }
}
