/*
 * Dagger factory for AccountServiceImpl, holding one provider per constructor dependency. The get
 * method asks every provider for an instance on each call; create only stores the providers, and
 * newInstance builds directly from ready objects.
 */
package io.evsavan.videos.data.account;

import dagger.internal.Factory;

import io.evsavan.videos.data.ContextUtils;
import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.api.customers.CustomersApi;
import io.evsavan.videos.data.api.devices.DevicesApi;

import javax.inject.Provider;

public final class AccountServiceImpl_Factory implements Factory<AccountServiceImpl> {
  /**
   * Each provider is read lazily, once per get, in the constructor's parameter order.
   */
  private final Provider<AccountHolder> authHolderProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DevicesApi> devicesApiProvider;

  private final Provider<CustomersApi> customersApiProvider;

  private final Provider<ContextUtils> contextUtilsProvider;

  public AccountServiceImpl_Factory(Provider<AccountHolder> authHolderProvider,
      Provider<Repository> repositoryProvider, Provider<DevicesApi> devicesApiProvider,
      Provider<CustomersApi> customersApiProvider,
      Provider<ContextUtils> contextUtilsProvider) {
    this.authHolderProvider = authHolderProvider;
    this.repositoryProvider = repositoryProvider;
    this.devicesApiProvider = devicesApiProvider;
    this.customersApiProvider = customersApiProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public AccountServiceImpl get() {
    // The argument order must match AccountServiceImpl's constructor: holder, repository, devices
    // API, customers API, context utilities.
    return new AccountServiceImpl(
        authHolderProvider.get(),
        repositoryProvider.get(),
        devicesApiProvider.get(),
        customersApiProvider.get(),
        contextUtilsProvider.get());
  }

  /**
   * Wraps the providers without calling them, so no dependency is built until get.
   */
  public static AccountServiceImpl_Factory create(
      Provider<AccountHolder> authHolderProvider,
      Provider<Repository> repositoryProvider,
      Provider<DevicesApi> devicesApiProvider,
      Provider<CustomersApi> customersApiProvider,
      Provider<ContextUtils> contextUtilsProvider) {
    return new AccountServiceImpl_Factory(
        authHolderProvider,
        repositoryProvider,
        devicesApiProvider,
        customersApiProvider,
        contextUtilsProvider);
  }

  /**
   * Skips the providers for callers that already hold all five dependencies.
   */
  public static AccountServiceImpl newInstance(
      AccountHolder authHolder,
      Repository repository,
      DevicesApi devicesApi,
      CustomersApi customersApi,
      ContextUtils contextUtils) {
    return new AccountServiceImpl(authHolder, repository, devicesApi, customersApi, contextUtils);
  }
}
