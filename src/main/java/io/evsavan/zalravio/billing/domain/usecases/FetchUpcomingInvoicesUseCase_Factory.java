/*
 * Supplies FetchUpcomingInvoicesUseCase through Dagger's Factory from the billing repository and
 * an UpcomingInvoicesProvider. create stores the two providers; each get call resolves them,
 * repository first, and passes them to newInstance, which runs the use case's constructor.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider;
import io.evsavan.zalravio.billing.domain.repository.BillingRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class FetchUpcomingInvoicesUseCase_Factory implements Factory<FetchUpcomingInvoicesUseCase> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  // This is the Dagger Provider wrapping an UpcomingInvoicesProvider, not that object itself; the
  // same dependency type is also given to GetCameraModernBillingStateUseCaseImpl.
  private final Provider<UpcomingInvoicesProvider> upcomingInvoicesProvider;

  private FetchUpcomingInvoicesUseCase_Factory(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<UpcomingInvoicesProvider> upcomingInvoicesProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.upcomingInvoicesProvider = upcomingInvoicesProvider;
  }

  @Override
  public FetchUpcomingInvoicesUseCase get() {
    // Both providers are queried again on every call, so this factory never caches a use case
    // between calls.
    return newInstance(billingRepositoryProvider.get(), upcomingInvoicesProvider.get());
  }

  public static FetchUpcomingInvoicesUseCase_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<UpcomingInvoicesProvider> upcomingInvoicesProvider) {
    return new FetchUpcomingInvoicesUseCase_Factory(billingRepositoryProvider, upcomingInvoicesProvider);
  }

  public static FetchUpcomingInvoicesUseCase newInstance(BillingRepository billingRepository,
      UpcomingInvoicesProvider upcomingInvoicesProvider) {
    return new FetchUpcomingInvoicesUseCase(billingRepository, upcomingInvoicesProvider);
  }
}
