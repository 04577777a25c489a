/*
 * Supplies DashboardViewModel to Dagger from seven providers: a paywall check interactor, a main
 * screen type interactor, the dashboard data use case, shared preferences, a locations repository
 * and two camera management repositories. The constructor and create only store the providers. get
 * resolves each one and forwards them positionally to newInstance, which calls the view model
 * constructor in that same order.
 */
package io.evsavan.zalravio.dashboard.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;
import io.evsavan.zalravio.dashboard.domain.GetDashboardDataFlowUseCase;
import io.evsavan.zalravio.main.domain.interactor.ICheckPaywallInteractor;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<ICheckPaywallInteractor> checkPaywallInteractorProvider;

  /**
   * First of two providers of ICameraManagementRepository; its value becomes the second
   * constructor argument.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  private final Provider<GetDashboardDataFlowUseCase> getDashboardDataFlowUseCaseProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  /**
   * Holds an ILocationsRepository under a groups name; it is passed as the sixth argument.
   */
  private final Provider<ILocationsRepository> groupsRepositoryProvider;

  /**
   * Second provider of the same repository type, feeding the last constructor argument. The two
   * providers are resolved separately, so whether the view model receives one shared instance or
   * two distinct ones depends on how each is bound.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepoProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory does not create
   * any dependency.
   */
  public DashboardViewModel_Factory(
      Provider<ICheckPaywallInteractor> checkPaywallInteractorProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<GetDashboardDataFlowUseCase> getDashboardDataFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepoProvider) {
    this.checkPaywallInteractorProvider = checkPaywallInteractorProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.getDashboardDataFlowUseCaseProvider = getDashboardDataFlowUseCaseProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.groupsRepositoryProvider = groupsRepositoryProvider;
    this.cameraManagementRepoProvider = cameraManagementRepoProvider;
  }

  @Override
  public DashboardViewModel get() {
    // All seven providers are resolved on every call, left to right in parameter order. A provider
    // that throws stops the later ones from being resolved, and the view model constructor never
    // runs.
    return newInstance(checkPaywallInteractorProvider.get(), cameraManagementRepositoryProvider.get(), mainScreenTypeInteractorProvider.get(), getDashboardDataFlowUseCaseProvider.get(), sharedPrefsProvider.get(), groupsRepositoryProvider.get(), cameraManagementRepoProvider.get());
  }

  /**
   * Static entry point with the same seven providers in the same order as the constructor, which
   * it simply calls.
   */
  public static DashboardViewModel_Factory create(
      Provider<ICheckPaywallInteractor> checkPaywallInteractorProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<GetDashboardDataFlowUseCase> getDashboardDataFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepoProvider) {
    return new DashboardViewModel_Factory(checkPaywallInteractorProvider, cameraManagementRepositoryProvider, mainScreenTypeInteractorProvider, getDashboardDataFlowUseCaseProvider, sharedPrefsProvider, groupsRepositoryProvider, cameraManagementRepoProvider);
  }

  /**
   * Two parameters share the ICameraManagementRepository type, so swapping
   * cameraManagementRepository and cameraManagementRepo still compiles. Their positions must be
   * kept aligned with the view model constructor by hand.
   */
  public static DashboardViewModel newInstance(ICheckPaywallInteractor checkPaywallInteractor,
      ICameraManagementRepository cameraManagementRepository,
      IMainScreenTypeInteractor mainScreenTypeInteractor,
      GetDashboardDataFlowUseCase getDashboardDataFlowUseCase, ISharedPrefWrapper sharedPrefs,
      ILocationsRepository groupsRepository, ICameraManagementRepository cameraManagementRepo) {
    // Passes the arguments through unchanged; this is the only place the view model constructor is
    // called in this class.
    return new DashboardViewModel(checkPaywallInteractor, cameraManagementRepository, mainScreenTypeInteractor, getDashboardDataFlowUseCase, sharedPrefs, groupsRepository, cameraManagementRepo);
  }
}
