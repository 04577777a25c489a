/*
 * Builds CloudArchiveViewModel instances that combine seven injected billing, payment and resource
 * dependencies with a camera id and an initial subscription supplied by the caller. Because the
 * constructor is private, create is what stores the seven providers. get resolves each of them and
 * hands everything to newInstance, which calls the view-model constructor. Each get yields a new
 * view model and keeps no reference to it.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view;

import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.billing.domain.BillingFacade;
import io.evsavan.zalravio.billing.domain.repository.BillingRepository;
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource;
import io.evsavan.zalravio.billing.domain.usecases.GetModernBillingStateForPaymentUseCase;
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.FetchPaymentMethodsUseCase;
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase;
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model.SubscriptionUi;

/**
 * Does not implement Factory because the camera id and the initial subscription come from the
 * caller; the billing and payment dependencies are injected.
 */
public final class CloudArchiveViewModel_Factory {
  /**
   * The seven provider fields are set once in the constructor and only read by get; their order
   * matches the view-model constructor parameters.
   */
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<BillingFacade> billingFacadeProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<GetModernBillingStateForPaymentUseCase> getModernBillingStateForPaymentUseCaseProvider;

  private final Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider;

  private final Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider;

  private final Provider<SubscriptionDataSource> subscriptionDataSourceProvider;

  private CloudArchiveViewModel_Factory(Provider<BillingRepository> billingRepositoryProvider,
      Provider<BillingFacade> billingFacadeProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<GetModernBillingStateForPaymentUseCase> getModernBillingStateForPaymentUseCaseProvider,
      Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.billingFacadeProvider = billingFacadeProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.getModernBillingStateForPaymentUseCaseProvider = getModernBillingStateForPaymentUseCaseProvider;
    this.fetchPaymentMethodsUseCaseProvider = fetchPaymentMethodsUseCaseProvider;
    this.getPaymentMethodsUseCaseProvider = getPaymentMethodsUseCaseProvider;
    this.subscriptionDataSourceProvider = subscriptionDataSourceProvider;
  }

  /**
   * Providers are resolved left to right on every call, so each view model gets whatever its
   * providers return at that moment. If one of them throws, the later ones are not asked and no
   * view model is made. cameraId and initialSubscription are passed through unchecked, null
   * included.
   */
  public CloudArchiveViewModel get(String cameraId, SubscriptionUi initialSubscription) {
    return newInstance(billingRepositoryProvider.get(), billingFacadeProvider.get(), resourceManagerProvider.get(), getModernBillingStateForPaymentUseCaseProvider.get(), fetchPaymentMethodsUseCaseProvider.get(), getPaymentMethodsUseCaseProvider.get(), subscriptionDataSourceProvider.get(), cameraId, initialSubscription);
  }

  /**
   * The only way to obtain this factory; it copies the seven provider references as given, without
   * resolving any of them.
   */
  public static CloudArchiveViewModel_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<BillingFacade> billingFacadeProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<GetModernBillingStateForPaymentUseCase> getModernBillingStateForPaymentUseCaseProvider,
      Provider<FetchPaymentMethodsUseCase> fetchPaymentMethodsUseCaseProvider,
      Provider<GetPaymentMethodsUseCase> getPaymentMethodsUseCaseProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider) {
    return new CloudArchiveViewModel_Factory(billingRepositoryProvider, billingFacadeProvider, resourceManagerProvider, getModernBillingStateForPaymentUseCaseProvider, fetchPaymentMethodsUseCaseProvider, getPaymentMethodsUseCaseProvider, subscriptionDataSourceProvider);
  }

  /**
   * Lets callers with ready dependencies build the view model without providers. Arguments are
   * positional, so the order here must stay in step with the view-model constructor, with the two
   * caller values last.
   */
  public static CloudArchiveViewModel newInstance(BillingRepository billingRepository,
      BillingFacade billingFacade, ResourceManager resourceManager,
      GetModernBillingStateForPaymentUseCase getModernBillingStateForPaymentUseCase,
      FetchPaymentMethodsUseCase fetchPaymentMethodsUseCase,
      GetPaymentMethodsUseCase getPaymentMethodsUseCase,
      SubscriptionDataSource subscriptionDataSource, String cameraId,
      SubscriptionUi initialSubscription) {
    return new CloudArchiveViewModel(billingRepository, billingFacade, resourceManager, getModernBillingStateForPaymentUseCase, fetchPaymentMethodsUseCase, getPaymentMethodsUseCase, subscriptionDataSource, cameraId, initialSubscription);
  }
}
