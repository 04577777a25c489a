/*
 * Builds SubscriptionPlanViewModel instances that need a list of camera ids known only at call
 * time, plus eight dependencies from the graph. create stores eight providers. get(cameraIds)
 * pulls one value from each provider and hands them, with the ids last, to newInstance, which
 * calls the constructor. Because it has no no-argument get, callers reach it through
 * SubscriptionPlanViewModel_Factory_Impl, which supplies the ids.
 */
package io.evsavan.zalravio.presentation.mobile.billing;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.billing.domain.repository.BillingRepository;
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource;
import io.evsavan.zalravio.billing.domain.usecases.CreatePreOrderUseCase;
import io.evsavan.zalravio.billing.domain.usecases.GetBillingPlansUseCase;
import io.evsavan.zalravio.billing.domain.usecases.RefreshSubscriptionsUseCase;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;

import java.util.List;

/**
 * Does not implement Factory, because the runtime cameraIds argument rules out a no-argument
 * get().
 */
public final class SubscriptionPlanViewModel_Factory {
  /**
   * Each provider is asked on every get call, not when the factory is made.
   */
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<GetBillingPlansUseCase> getBillingPlansUseCaseProvider;

  private final Provider<CreatePreOrderUseCase> createPreOrderUseCaseProvider;

  private final Provider<RefreshSubscriptionsUseCase> refreshSubscriptionsUseCaseProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<SubscriptionDataSource> subscriptionDataSourceProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  /**
   * Private, so instances come from create, whose parameter order matches this constructor.
   */
  private SubscriptionPlanViewModel_Factory(Provider<BillingRepository> billingRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<GetBillingPlansUseCase> getBillingPlansUseCaseProvider,
      Provider<CreatePreOrderUseCase> createPreOrderUseCaseProvider,
      Provider<RefreshSubscriptionsUseCase> refreshSubscriptionsUseCaseProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.getBillingPlansUseCaseProvider = getBillingPlansUseCaseProvider;
    this.createPreOrderUseCaseProvider = createPreOrderUseCaseProvider;
    this.refreshSubscriptionsUseCaseProvider = refreshSubscriptionsUseCaseProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.subscriptionDataSourceProvider = subscriptionDataSourceProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  /**
   * Example: get(List.of("a", "b")) resolves all eight dependencies, then builds a view model with
   * that same list reference as its final argument. This method neither checks nor copies the
   * list, so a null or empty list is passed on as given.
   */
  public SubscriptionPlanViewModel get(List<String> cameraIds) {
    return newInstance(billingRepositoryProvider.get(), cameraFacadeProvider.get(), getBillingPlansUseCaseProvider.get(), createPreOrderUseCaseProvider.get(), refreshSubscriptionsUseCaseProvider.get(), objectMapperProvider.get(), subscriptionDataSourceProvider.get(), analyticsSenderProvider.get(), cameraIds);
  }

  /**
   * Called once when the graph is set up; the returned factory can then build any number of view
   * models.
   */
  public static SubscriptionPlanViewModel_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<GetBillingPlansUseCase> getBillingPlansUseCaseProvider,
      Provider<CreatePreOrderUseCase> createPreOrderUseCaseProvider,
      Provider<RefreshSubscriptionsUseCase> refreshSubscriptionsUseCaseProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new SubscriptionPlanViewModel_Factory(billingRepositoryProvider, cameraFacadeProvider, getBillingPlansUseCaseProvider, createPreOrderUseCaseProvider, refreshSubscriptionsUseCaseProvider, objectMapperProvider, subscriptionDataSourceProvider, analyticsSenderProvider);
  }

  /**
   * Static path that takes ready values instead of providers. cameraIds comes last, after every
   * injected dependency, matching the constructor; each call builds a new view model.
   */
  public static SubscriptionPlanViewModel newInstance(BillingRepository billingRepository,
      CameraFacade cameraFacade, GetBillingPlansUseCase getBillingPlansUseCase,
      CreatePreOrderUseCase createPreOrderUseCase,
      RefreshSubscriptionsUseCase refreshSubscriptionsUseCase, ObjectMapper objectMapper,
      SubscriptionDataSource subscriptionDataSource, IAnalyticsSender analyticsSender,
      List<String> cameraIds) {
    return new SubscriptionPlanViewModel(billingRepository, cameraFacade, getBillingPlansUseCase, createPreOrderUseCase, refreshSubscriptionsUseCase, objectMapper, subscriptionDataSource, analyticsSender, cameraIds);
  }
}
