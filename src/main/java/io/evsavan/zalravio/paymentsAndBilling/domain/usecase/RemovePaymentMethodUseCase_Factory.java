/*
 * Creates RemovePaymentMethodUseCase objects from a billing repository provider and a
 * payment-methods data source provider. The private constructor is reached only through create,
 * which stores both providers. get then draws one value from each and passes them to newInstance.
 */
package io.evsavan.zalravio.paymentsAndBilling.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.billing.domain.repository.BillingRepository;
import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSource;

public final class RemovePaymentMethodUseCase_Factory implements Factory<RemovePaymentMethodUseCase> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider;

  private RemovePaymentMethodUseCase_Factory(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.paymentMethodsDataSourceProvider = paymentMethodsDataSourceProvider;
  }

  @Override
  public RemovePaymentMethodUseCase get() {
    // Argument order must match newInstance and the use case constructor: billing repository
    // first, then data source. Each call returns a new use case.
    return newInstance(billingRepositoryProvider.get(), paymentMethodsDataSourceProvider.get());
  }

  public static RemovePaymentMethodUseCase_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider) {
    return new RemovePaymentMethodUseCase_Factory(billingRepositoryProvider, paymentMethodsDataSourceProvider);
  }

  /**
   * Builds the use case directly from ready dependencies without touching any provider.
   */
  public static RemovePaymentMethodUseCase newInstance(BillingRepository billingRepository,
      PaymentMethodsDataSource paymentMethodsDataSource) {
    return new RemovePaymentMethodUseCase(billingRepository, paymentMethodsDataSource);
  }
}
