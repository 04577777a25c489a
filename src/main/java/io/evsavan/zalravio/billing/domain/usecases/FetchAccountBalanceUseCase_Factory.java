/*
 * Supplies FetchAccountBalanceUseCase through Dagger's Factory from the billing repository and an
 * AccountBalanceProvider. create stores the two providers; get resolves both on every call,
 * repository first, and passes them to newInstance, which runs the use case's constructor.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider;
import io.evsavan.zalravio.billing.domain.repository.BillingRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class FetchAccountBalanceUseCase_Factory implements Factory<FetchAccountBalanceUseCase> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  // Despite its name this field holds the Dagger Provider wrapper; calling get on it yields the
  // AccountBalanceProvider object that the use case receives.
  private final Provider<AccountBalanceProvider> accountBalanceProvider;

  private FetchAccountBalanceUseCase_Factory(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<AccountBalanceProvider> accountBalanceProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.accountBalanceProvider = accountBalanceProvider;
  }

  @Override
  public FetchAccountBalanceUseCase get() {
    return newInstance(billingRepositoryProvider.get(), accountBalanceProvider.get());
  }

  public static FetchAccountBalanceUseCase_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<AccountBalanceProvider> accountBalanceProvider) {
    return new FetchAccountBalanceUseCase_Factory(billingRepositoryProvider, accountBalanceProvider);
  }

  public static FetchAccountBalanceUseCase newInstance(BillingRepository billingRepository,
      AccountBalanceProvider accountBalanceProvider) {
    // The two parameter types differ, so passing them in the wrong order fails to compile.
    return new FetchAccountBalanceUseCase(billingRepository, accountBalanceProvider);
  }
}
