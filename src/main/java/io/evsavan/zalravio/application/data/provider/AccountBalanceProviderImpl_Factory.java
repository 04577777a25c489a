/*
 * Hands out new AccountBalanceProviderImpl objects, which take no dependencies, through one shared
 * factory.
 */
package io.evsavan.zalravio.application.data.provider;

import dagger.internal.Factory;

public final class AccountBalanceProviderImpl_Factory implements Factory<AccountBalanceProviderImpl> {
  @Override
  public AccountBalanceProviderImpl get() {
    return newInstance();
  }

  public static AccountBalanceProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountBalanceProviderImpl newInstance() {
    return new AccountBalanceProviderImpl();
  }

  /**
   * The holder class is initialized only on first access to INSTANCE, so the shared factory is
   * built lazily and just once.
   */
  private static final class InstanceHolder {
    static final AccountBalanceProviderImpl_Factory INSTANCE = new AccountBalanceProviderImpl_Factory();
  }
}
