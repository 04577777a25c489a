/*
 * Creates FetchPaymentMethodsUseCase objects from two providers, a billing repository and a
 * payment-methods data source. create only stores the providers. Each get call then pulls one
 * value from each provider and hands both to newInstance, which runs the constructor.
 */
package io.evsavan.zalravio.paymentsAndBilling.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.billing.domain.repository.BillingRepository;
import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSource;

public final class FetchPaymentMethodsUseCase_Factory implements Factory<FetchPaymentMethodsUseCase> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider;

  private FetchPaymentMethodsUseCase_Factory(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.paymentMethodsDataSourceProvider = paymentMethodsDataSourceProvider;
  }

  @Override
  public FetchPaymentMethodsUseCase get() {
    // Both providers are asked on every call, repository first, so a new use case is built each
    // time. Whether its dependencies are shared depends on their own bindings.
    return newInstance(billingRepositoryProvider.get(), paymentMethodsDataSourceProvider.get());
  }

  public static FetchPaymentMethodsUseCase_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider) {
    return new FetchPaymentMethodsUseCase_Factory(billingRepositoryProvider, paymentMethodsDataSourceProvider);
  }

  /**
   * Static path for callers that already hold both dependencies and need no providers.
   */
  public static FetchPaymentMethodsUseCase newInstance(BillingRepository billingRepository,
      PaymentMethodsDataSource paymentMethodsDataSource) {
    return new FetchPaymentMethodsUseCase(billingRepository, paymentMethodsDataSource);
  }
}
