/*
 * Supplies FetchPreOrderUseCase through Dagger's Factory from the billing repository and a
 * PreOrderProvider. create stores both providers; get resolves them on each call, repository
 * first, and newInstance runs the constructor with the results.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.provider.PreOrderProvider;
import io.evsavan.zalravio.billing.domain.repository.BillingRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class FetchPreOrderUseCase_Factory implements Factory<FetchPreOrderUseCase> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  // This field is the Dagger Provider wrapper around a PreOrderProvider; its get returns the
  // PreOrderProvider object itself, which is then handed to the use case.
  private final Provider<PreOrderProvider> preOrderProvider;

  private FetchPreOrderUseCase_Factory(Provider<BillingRepository> billingRepositoryProvider,
      Provider<PreOrderProvider> preOrderProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.preOrderProvider = preOrderProvider;
  }

  @Override
  public FetchPreOrderUseCase get() {
    return newInstance(billingRepositoryProvider.get(), preOrderProvider.get());
  }

  public static FetchPreOrderUseCase_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<PreOrderProvider> preOrderProvider) {
    return new FetchPreOrderUseCase_Factory(billingRepositoryProvider, preOrderProvider);
  }

  public static FetchPreOrderUseCase newInstance(BillingRepository billingRepository,
      PreOrderProvider preOrderProvider) {
    // No checks happen here; a null argument goes straight to the constructor.
    return new FetchPreOrderUseCase(billingRepository, preOrderProvider);
  }
}
