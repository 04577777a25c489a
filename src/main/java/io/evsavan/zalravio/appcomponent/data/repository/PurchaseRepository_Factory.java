/*
 * Builds PurchaseRepository objects whose only dependency is a RestApi, fetched from the provider
 * each time get is called. create wraps a provider, while newInstance takes a RestApi that has
 * already been resolved.
 */
package io.evsavan.zalravio.appcomponent.data.repository;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.RestApi;

import javax.inject.Provider;

public final class PurchaseRepository_Factory implements Factory<PurchaseRepository> {
  private final Provider<RestApi> restApiProvider;

  public PurchaseRepository_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public PurchaseRepository get() {
    return newInstance(restApiProvider.get());
  }

  public static PurchaseRepository_Factory create(Provider<RestApi> restApiProvider) {
    return new PurchaseRepository_Factory(restApiProvider);
  }

  public static PurchaseRepository newInstance(RestApi restApi) {
    return new PurchaseRepository(restApi);
  }
}
