/*
 * Dagger factory for AcceptPromocodeUseCase: create wraps a purchase repository provider, and each
 * get reads that provider and builds a new use case through newInstance.
 */
package io.evsavan.zalravio.deeplink.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository;

public final class AcceptPromocodeUseCase_Factory implements Factory<AcceptPromocodeUseCase> {
  private final Provider<IPurchaseRepository> purchaseRepositoryProvider;

  private AcceptPromocodeUseCase_Factory(
      Provider<IPurchaseRepository> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public AcceptPromocodeUseCase get() {
    // A value is read from the provider on every call, so the use case receives whatever that
    // provider returns each time rather than a repository cached by this factory.
    return newInstance(purchaseRepositoryProvider.get());
  }

  public static AcceptPromocodeUseCase_Factory create(
      Provider<IPurchaseRepository> purchaseRepositoryProvider) {
    return new AcceptPromocodeUseCase_Factory(purchaseRepositoryProvider);
  }

  public static AcceptPromocodeUseCase newInstance(IPurchaseRepository purchaseRepository) {
    return new AcceptPromocodeUseCase(purchaseRepository);
  }
}
