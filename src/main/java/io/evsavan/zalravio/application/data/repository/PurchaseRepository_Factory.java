/*
 * Supplies PurchaseRepository objects, each wrapping the RestApi obtained from a provider kept
 * since create.
 */
package io.evsavan.zalravio.application.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;

public final class PurchaseRepository_Factory implements Factory<PurchaseRepository> {
  private final Provider<RestApi> restApiProvider;

  private PurchaseRepository_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  /**
   * Builds a fresh repository on every call. The RestApi is requested each time, so any sharing of
   * it depends on its own binding.
   */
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
