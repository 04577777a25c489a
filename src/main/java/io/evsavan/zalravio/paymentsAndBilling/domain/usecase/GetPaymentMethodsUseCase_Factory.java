/*
 * Creates GetPaymentMethodsUseCase objects whose only dependency is a payment-methods data source.
 * create stores the provider. Each get call fetches a data source from it and passes it to
 * newInstance, which calls the constructor.
 */
package io.evsavan.zalravio.paymentsAndBilling.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSource;

public final class GetPaymentMethodsUseCase_Factory implements Factory<GetPaymentMethodsUseCase> {
  private final Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider;

  private GetPaymentMethodsUseCase_Factory(
      Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider) {
    this.paymentMethodsDataSourceProvider = paymentMethodsDataSourceProvider;
  }

  @Override
  public GetPaymentMethodsUseCase get() {
    // Returns a new use case on every call; the data source comes from whatever binding backs the
    // provider.
    return newInstance(paymentMethodsDataSourceProvider.get());
  }

  public static GetPaymentMethodsUseCase_Factory create(
      Provider<PaymentMethodsDataSource> paymentMethodsDataSourceProvider) {
    return new GetPaymentMethodsUseCase_Factory(paymentMethodsDataSourceProvider);
  }

  public static GetPaymentMethodsUseCase newInstance(
      PaymentMethodsDataSource paymentMethodsDataSource) {
    return new GetPaymentMethodsUseCase(paymentMethodsDataSource);
  }
}
