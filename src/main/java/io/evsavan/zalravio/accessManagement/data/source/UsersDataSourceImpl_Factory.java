/*
 * Supplies UsersDataSourceImpl objects for Dagger. Every get() or newInstance() call constructs a
 * fresh, argument-free data source.
 */
package io.evsavan.zalravio.accessManagement.data.source;

import dagger.internal.Factory;

public final class UsersDataSourceImpl_Factory implements Factory<UsersDataSourceImpl> {
  @Override
  public UsersDataSourceImpl get() {
    return newInstance();
  }

  public static UsersDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UsersDataSourceImpl newInstance() {
    return new UsersDataSourceImpl();
  }

  /**
   * Holder class defers creating the shared factory until create() runs.
   */
  private static final class InstanceHolder {
    static final UsersDataSourceImpl_Factory INSTANCE = new UsersDataSourceImpl_Factory();
  }
}
