/*
 * Supplies GetBillingPlansUseCaseImpl through Dagger's Factory from the billing repository alone:
 * create stores the provider, get resolves it on each call, and newInstance runs the constructor.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.billing.domain.repository.BillingRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GetBillingPlansUseCaseImpl_Factory implements Factory<GetBillingPlansUseCaseImpl> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private GetBillingPlansUseCaseImpl_Factory(
      Provider<BillingRepository> billingRepositoryProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public GetBillingPlansUseCaseImpl get() {
    return newInstance(billingRepositoryProvider.get());
  }

  public static GetBillingPlansUseCaseImpl_Factory create(
      Provider<BillingRepository> billingRepositoryProvider) {
    return new GetBillingPlansUseCaseImpl_Factory(billingRepositoryProvider);
  }

  // Builds the use case from a repository already in hand, bypassing the provider.
  public static GetBillingPlansUseCaseImpl newInstance(BillingRepository billingRepository) {
    return new GetBillingPlansUseCaseImpl(billingRepository);
  }
}
