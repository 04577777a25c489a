/*
 * Builds DashboardViewModel from eleven injected providers plus an action string that the caller
 * chooses. The providers cover paywall checks, camera location structure, preferences, locations,
 * cameras, billing, resources, account balance, analytics, subscription refresh and dashboard
 * billing state. The class does not implement Dagger's Factory because get needs the action.
 * create stores the providers once, get resolves them on each call, and newInstance calls the
 * constructor with a fixed argument order.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel;

import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.billing.domain.BillingFacade;
import io.evsavan.zalravio.billing.domain.usecases.GetDashboardModernBillingStateUseCase;
import io.evsavan.zalravio.billing.domain.usecases.RefreshSubscriptionsUseCase;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase;
import io.evsavan.zalravio.main.domain.usecase.CheckPaywallIsRequiredUseCase;

public final class DashboardViewModel_Factory {
  /**
   * Each field holds a provider rather than an instance, so resolution waits until get runs.
   */
  private final Provider<CheckPaywallIsRequiredUseCase> checkPaywallIsRequiredUseCaseProvider;

  private final Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<BillingFacade> billingFacadeProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * Holds a Provider of AccountBalanceProvider; calling get on it yields the account balance
   * dependency itself.
   */
  private final Provider<AccountBalanceProvider> accountBalanceProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<RefreshSubscriptionsUseCase> refreshSubscriptionsUseCaseProvider;

  private final Provider<GetDashboardModernBillingStateUseCase> getDashboardModernBillingStateUseCaseProvider;

  /**
   * Private, so instances come only through create. Each argument is stored as given with no null
   * check, so a missing provider shows up only when get runs.
   */
  private DashboardViewModel_Factory(
      Provider<CheckPaywallIsRequiredUseCase> checkPaywallIsRequiredUseCaseProvider,
      Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider, Provider<BillingFacade> billingFacadeProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<AccountBalanceProvider> accountBalanceProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<RefreshSubscriptionsUseCase> refreshSubscriptionsUseCaseProvider,
      Provider<GetDashboardModernBillingStateUseCase> getDashboardModernBillingStateUseCaseProvider) {
    this.checkPaywallIsRequiredUseCaseProvider = checkPaywallIsRequiredUseCaseProvider;
    this.getCameraLocationStructureFlowUseCaseProvider = getCameraLocationStructureFlowUseCaseProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.billingFacadeProvider = billingFacadeProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.accountBalanceProvider = accountBalanceProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.refreshSubscriptionsUseCaseProvider = refreshSubscriptionsUseCaseProvider;
    this.getDashboardModernBillingStateUseCaseProvider = getDashboardModernBillingStateUseCaseProvider;
  }

  public DashboardViewModel get(String action) {
    // Calls get on every provider in field order on each call, so each call yields a new view
    // model, and an exception from any provider aborts the whole build. The action goes in ninth
    // place, between the account balance dependency and the analytics sender, to match
    // newInstance. For example, get("x") passes "x" as the constructor's ninth argument.
    return newInstance(checkPaywallIsRequiredUseCaseProvider.get(), getCameraLocationStructureFlowUseCaseProvider.get(), sharedPrefsProvider.get(), locationsRepositoryProvider.get(), cameraFacadeProvider.get(), billingFacadeProvider.get(), resourceManagerProvider.get(), accountBalanceProvider.get(), action, analyticsSenderProvider.get(), refreshSubscriptionsUseCaseProvider.get(), getDashboardModernBillingStateUseCaseProvider.get());
  }

  /**
   * Every parameter has a distinct Provider type, so a misordered call fails to compile instead of
   * mixing up dependencies.
   */
  public static DashboardViewModel_Factory create(
      Provider<CheckPaywallIsRequiredUseCase> checkPaywallIsRequiredUseCaseProvider,
      Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider, Provider<BillingFacade> billingFacadeProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<AccountBalanceProvider> accountBalanceProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<RefreshSubscriptionsUseCase> refreshSubscriptionsUseCaseProvider,
      Provider<GetDashboardModernBillingStateUseCase> getDashboardModernBillingStateUseCaseProvider) {
    return new DashboardViewModel_Factory(checkPaywallIsRequiredUseCaseProvider, getCameraLocationStructureFlowUseCaseProvider, sharedPrefsProvider, locationsRepositoryProvider, cameraFacadeProvider, billingFacadeProvider, resourceManagerProvider, accountBalanceProvider, analyticsSenderProvider, refreshSubscriptionsUseCaseProvider, getDashboardModernBillingStateUseCaseProvider);
  }

  /**
   * Takes twelve arguments in the exact order of the DashboardViewModel constructor, with action
   * ninth. Any change to the constructor's parameter list must be mirrored here, in get, and in
   * create and the fields when a dependency is added.
   */
  public static DashboardViewModel newInstance(
      CheckPaywallIsRequiredUseCase checkPaywallIsRequiredUseCase,
      GetCameraLocationStructureFlowUseCase getCameraLocationStructureFlowUseCase,
      ISharedPrefWrapper sharedPrefs, LocationsRepository locationsRepository,
      CameraFacade cameraFacade, BillingFacade billingFacade, ResourceManager resourceManager,
      AccountBalanceProvider accountBalanceProvider, String action,
      IAnalyticsSender analyticsSender,
      RefreshSubscriptionsUseCase refreshSubscriptionsUseCase,
      GetDashboardModernBillingStateUseCase getDashboardModernBillingStateUseCase) {
    return new DashboardViewModel(checkPaywallIsRequiredUseCase, getCameraLocationStructureFlowUseCase, sharedPrefs, locationsRepository, cameraFacade, billingFacade, resourceManager, accountBalanceProvider, action, analyticsSender, refreshSubscriptionsUseCase, getDashboardModernBillingStateUseCase);
  }
}
