/*
 * Builds CustomersRepository objects from a RestApi and a ProfileProvider supplied by Dagger
 * providers. get resolves both providers on every call and forwards the results through
 * newInstance. Other code can also call newInstance directly with objects it already has.
 */
package io.evsavan.zalravio.appcomponent.data.repository;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.application.RestApi;

import javax.inject.Provider;

public final class CustomersRepository_Factory implements Factory<CustomersRepository> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<ProfileProvider> profileProvider;

  public CustomersRepository_Factory(Provider<RestApi> restApiProvider,
      Provider<ProfileProvider> profileProvider) {
    this.restApiProvider = restApiProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public CustomersRepository get() {
    // Arguments are evaluated left to right, so the RestApi is fetched before the profile
    // provider.
    return newInstance(restApiProvider.get(), profileProvider.get());
  }

  public static CustomersRepository_Factory create(Provider<RestApi> restApiProvider,
      Provider<ProfileProvider> profileProvider) {
    return new CustomersRepository_Factory(restApiProvider, profileProvider);
  }

  public static CustomersRepository newInstance(RestApi restApi, ProfileProvider profileProvider) {
    return new CustomersRepository(restApi, profileProvider);
  }
}
