/*
 * Builds DashboardViewModel instances for Dagger from four providers: the main screen type
 * repository, the camera location structure use case, the shared-preferences wrapper and the
 * camera facade. create stores the providers in a new factory. get reads one value from each
 * provider on every call and hands them to newInstance, which invokes the constructor directly.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase;
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * Providers are held instead of resolved values, so no dependency is created until get runs.
   */
  private final Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider;

  private final Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private DashboardViewModel_Factory(
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<CameraFacade> cameraFacadeProvider) {
    this.mainScreenTypeRepositoryProvider = mainScreenTypeRepositoryProvider;
    this.getCameraLocationStructureFlowUseCaseProvider = getCameraLocationStructureFlowUseCaseProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Providers are resolved left to right in the constructor's parameter order. Each call returns
    // a new DashboardViewModel, and an exception thrown by any provider propagates before
    // construction.
    return newInstance(mainScreenTypeRepositoryProvider.get(), getCameraLocationStructureFlowUseCaseProvider.get(), sharedPrefsProvider.get(), cameraFacadeProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<CameraFacade> cameraFacadeProvider) {
    return new DashboardViewModel_Factory(mainScreenTypeRepositoryProvider, getCameraLocationStructureFlowUseCaseProvider, sharedPrefsProvider, cameraFacadeProvider);
  }

  /**
   * Because it is static, callers can build the view model from ready instances without any
   * providers.
   */
  public static DashboardViewModel newInstance(
      MainScreenTypeRepository mainScreenTypeRepository,
      GetCameraLocationStructureFlowUseCase getCameraLocationStructureFlowUseCase,
      ISharedPrefWrapper sharedPrefs, CameraFacade cameraFacade) {
    return new DashboardViewModel(mainScreenTypeRepository, getCameraLocationStructureFlowUseCase, sharedPrefs, cameraFacade);
  }
}
