/*
 * Builds EditPaymentMethodsViewModel instances from three payment-method use cases, for removing,
 * fetching and getting methods. create stores the three providers. Each get call reads every
 * provider once and forwards the results, in order, to newInstance, which calls the view model
 * constructor.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.FetchPaymentMethodsUseCase;
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase;
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.RemovePaymentMethodUseCase;

public final class EditPaymentMethodsViewModel_Factory implements Factory<EditPaymentMethodsViewModel> {
  private final Provider<RemovePaymentMethodUseCase> removePaymentMethodUseCaseProvider;

  private final Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider;

  private final Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider;

  /**
   * The constructor is private, so the factory is reachable only through create, and the providers
   * are kept as given.
   */
  private EditPaymentMethodsViewModel_Factory(
      Provider<RemovePaymentMethodUseCase> removePaymentMethodUseCaseProvider,
      Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider) {
    this.removePaymentMethodUseCaseProvider = removePaymentMethodUseCaseProvider;
    this.fetchPaymentMethodsUseCaseProvider = fetchPaymentMethodsUseCaseProvider;
    this.getPaymentMethodsUseCaseProvider = getPaymentMethodsUseCaseProvider;
  }

  @Override
  public EditPaymentMethodsViewModel get() {
    // The providers are read on each call, so whether view models share use-case instances depends
    // on the providers' scoping, not on this factory.
    return newInstance(removePaymentMethodUseCaseProvider.get(), fetchPaymentMethodsUseCaseProvider.get(), getPaymentMethodsUseCaseProvider.get());
  }

  public static EditPaymentMethodsViewModel_Factory create(
      Provider<RemovePaymentMethodUseCase> removePaymentMethodUseCaseProvider,
      Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider) {
    return new EditPaymentMethodsViewModel_Factory(removePaymentMethodUseCaseProvider, fetchPaymentMethodsUseCaseProvider, getPaymentMethodsUseCaseProvider);
  }

  /**
   * Usable without any providers, for example when the caller already holds the three use cases.
   * get relies on it, which keeps construction in one place.
   */
  public static EditPaymentMethodsViewModel newInstance(
      RemovePaymentMethodUseCase removePaymentMethodUseCase,
      FetchPaymentMethodsUseCase fetchPaymentMethodsUseCase,
      GetPaymentMethodsUseCase getPaymentMethodsUseCase) {
    return new EditPaymentMethodsViewModel(removePaymentMethodUseCase, fetchPaymentMethodsUseCase, getPaymentMethodsUseCase);
  }
}
