/*
 * Builds a BillingFacadeImpl from nine billing and payment use cases by implementing Dagger's
 * Factory interface. Wiring code hands one Provider per use case to create, which stores them.
 * Each later get call asks every provider for its value and passes the nine results to
 * newInstance, which runs the BillingFacadeImpl constructor. The factory holds no other state and
 * caches nothing, so whether repeated get calls share use-case instances depends only on what the
 * supplied providers return.
 */
package io.evsavan.zalravio.billing.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.billing.domain.usecases.CheckAreCamerasWithoutPaidTariffsExistUseCase;
import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCase;
import io.evsavan.zalravio.billing.domain.usecases.CreatePreOrderUseCase;
import io.evsavan.zalravio.billing.domain.usecases.FetchAccountBalanceUseCase;
import io.evsavan.zalravio.billing.domain.usecases.FetchPreOrderUseCase;
import io.evsavan.zalravio.billing.domain.usecases.FetchUpcomingInvoicesUseCase;
import io.evsavan.zalravio.billing.domain.usecases.GetBillingPlansUseCase;
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.FetchPaymentMethodsUseCase;
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase;

/**
 * The suppressed warning kinds apply to every member below, including the constructor call in
 * newInstance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BillingFacadeImpl_Factory implements Factory<BillingFacadeImpl> {
  // Each field keeps a provider, not a resolved use case, so no use case is requested until get
  // runs; all nine fields are final and set once by the private constructor.
  private final Provider<CheckAreCamerasWithoutPaidTariffsExistUseCase> checkAreCamerasWithoutPaidTariffsExistUseCaseProvider;

  private final Provider<CheckCameraSubscriptionRequiredUseCase> checkCameraSubscriptionRequiredUseCaseProvider;

  private final Provider<CreatePreOrderUseCase> createPreOrderUseCaseProvider;

  private final Provider<GetBillingPlansUseCase> getBillingPlansUseCaseProvider;

  private final Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider;

  private final Provider<FetchAccountBalanceUseCase> fetchAccountBalanceUseCaseProvider;

  private final Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider;

  private final Provider<FetchUpcomingInvoicesUseCase> fetchUpcomingInvoicesUseCaseProvider;

  private final Provider<FetchPreOrderUseCase> fetchPreOrderUseCaseProvider;

  // Private so that instances come only through create; this parameter order is the one create
  // passes and get follows.
  private BillingFacadeImpl_Factory(
      Provider<CheckAreCamerasWithoutPaidTariffsExistUseCase> checkAreCamerasWithoutPaidTariffsExistUseCaseProvider,
      Provider<CheckCameraSubscriptionRequiredUseCase> checkCameraSubscriptionRequiredUseCaseProvider,
      Provider<CreatePreOrderUseCase> createPreOrderUseCaseProvider,
      Provider<GetBillingPlansUseCase> getBillingPlansUseCaseProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider,
      Provider<FetchAccountBalanceUseCase> fetchAccountBalanceUseCaseProvider,
      Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider,
      Provider<FetchUpcomingInvoicesUseCase> fetchUpcomingInvoicesUseCaseProvider,
      Provider<FetchPreOrderUseCase> fetchPreOrderUseCaseProvider) {
    this.checkAreCamerasWithoutPaidTariffsExistUseCaseProvider = checkAreCamerasWithoutPaidTariffsExistUseCaseProvider;
    this.checkCameraSubscriptionRequiredUseCaseProvider = checkCameraSubscriptionRequiredUseCaseProvider;
    this.createPreOrderUseCaseProvider = createPreOrderUseCaseProvider;
    this.getBillingPlansUseCaseProvider = getBillingPlansUseCaseProvider;
    this.getPaymentMethodsUseCaseProvider = getPaymentMethodsUseCaseProvider;
    this.fetchAccountBalanceUseCaseProvider = fetchAccountBalanceUseCaseProvider;
    this.fetchPaymentMethodsUseCaseProvider = fetchPaymentMethodsUseCaseProvider;
    this.fetchUpcomingInvoicesUseCaseProvider = fetchUpcomingInvoicesUseCaseProvider;
    this.fetchPreOrderUseCaseProvider = fetchPreOrderUseCaseProvider;
  }

  @Override
  public BillingFacadeImpl get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // and a provider that throws stops the rest and no facade is built. Each value must sit at the
    // same index as the matching BillingFacadeImpl constructor parameter; because all nine types
    // differ, putting two in the wrong order fails to compile rather than mixing up dependencies.
    return newInstance(checkAreCamerasWithoutPaidTariffsExistUseCaseProvider.get(), checkCameraSubscriptionRequiredUseCaseProvider.get(), createPreOrderUseCaseProvider.get(), getBillingPlansUseCaseProvider.get(), getPaymentMethodsUseCaseProvider.get(), fetchAccountBalanceUseCaseProvider.get(), fetchPaymentMethodsUseCaseProvider.get(), fetchUpcomingInvoicesUseCaseProvider.get(), fetchPreOrderUseCaseProvider.get());
  }

  // Returns a new factory on every call and does not check the providers, so a null provider fails
  // only later, when get calls it.
  public static BillingFacadeImpl_Factory create(
      Provider<CheckAreCamerasWithoutPaidTariffsExistUseCase> checkAreCamerasWithoutPaidTariffsExistUseCaseProvider,
      Provider<CheckCameraSubscriptionRequiredUseCase> checkCameraSubscriptionRequiredUseCaseProvider,
      Provider<CreatePreOrderUseCase> createPreOrderUseCaseProvider,
      Provider<GetBillingPlansUseCase> getBillingPlansUseCaseProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider,
      Provider<FetchAccountBalanceUseCase> fetchAccountBalanceUseCaseProvider,
      Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider,
      Provider<FetchUpcomingInvoicesUseCase> fetchUpcomingInvoicesUseCaseProvider,
      Provider<FetchPreOrderUseCase> fetchPreOrderUseCaseProvider) {
    return new BillingFacadeImpl_Factory(checkAreCamerasWithoutPaidTariffsExistUseCaseProvider, checkCameraSubscriptionRequiredUseCaseProvider, createPreOrderUseCaseProvider, getBillingPlansUseCaseProvider, getPaymentMethodsUseCaseProvider, fetchAccountBalanceUseCaseProvider, fetchPaymentMethodsUseCaseProvider, fetchUpcomingInvoicesUseCaseProvider, fetchPreOrderUseCaseProvider);
  }

  // Builds the facade straight from ready instances without providers, and get routes through
  // here; adding or removing a constructor dependency needs matching edits here, in get, in create
  // and in the fields.
  public static BillingFacadeImpl newInstance(
      CheckAreCamerasWithoutPaidTariffsExistUseCase checkAreCamerasWithoutPaidTariffsExistUseCase,
      CheckCameraSubscriptionRequiredUseCase checkCameraSubscriptionRequiredUseCase,
      CreatePreOrderUseCase createPreOrderUseCase, GetBillingPlansUseCase getBillingPlansUseCase,
      GetPaymentMethodsUseCase getPaymentMethodsUseCase,
      FetchAccountBalanceUseCase fetchAccountBalanceUseCase,
      FetchPaymentMethodsUseCase fetchPaymentMethodsUseCase,
      FetchUpcomingInvoicesUseCase fetchUpcomingInvoicesUseCase,
      FetchPreOrderUseCase fetchPreOrderUseCase) {
    return new BillingFacadeImpl(checkAreCamerasWithoutPaidTariffsExistUseCase, checkCameraSubscriptionRequiredUseCase, createPreOrderUseCase, getBillingPlansUseCase, getPaymentMethodsUseCase, fetchAccountBalanceUseCase, fetchPaymentMethodsUseCase, fetchUpcomingInvoicesUseCase, fetchPreOrderUseCase);
  }
}
