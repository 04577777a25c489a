/*
 * Supplies PromocodeInteractor instances to Dagger from an IPurchaseRepository provider. Each get
 * resolves the repository at call time rather than when the factory is built, then constructs a
 * new interactor through newInstance. create and the public constructor are two equivalent ways to
 * obtain the factory.
 */
package io.evsavan.zalravio.deeplink.domain.interactor;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository;

import javax.inject.Provider;

public final class PromocodeInteractor_Factory implements Factory<PromocodeInteractor> {
  private final Provider<IPurchaseRepository> purchaseRepositoryProvider;

  public PromocodeInteractor_Factory(Provider<IPurchaseRepository> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public PromocodeInteractor get() {
    return newInstance(purchaseRepositoryProvider.get());
  }

  public static PromocodeInteractor_Factory create(
      Provider<IPurchaseRepository> purchaseRepositoryProvider) {
    return new PromocodeInteractor_Factory(purchaseRepositoryProvider);
  }

  public static PromocodeInteractor newInstance(IPurchaseRepository purchaseRepository) {
    return new PromocodeInteractor(purchaseRepository);
  }
}
