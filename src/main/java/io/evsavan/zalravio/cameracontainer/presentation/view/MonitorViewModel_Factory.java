/*
 * Creates MonitorViewModel objects from six injected providers, among them an Android Context,
 * plus a ContainerType and location id given by the caller. get resolves all six providers per
 * call and passes them, then the two runtime values, to newInstance, which alone invokes the
 * constructor. create mirrors the constructor for static wiring.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import android.content.Context;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class MonitorViewModel_Factory {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  /**
   * The Context arrives through a provider like every other dependency, so which Context the view
   * model holds is decided by that binding, not by this class.
   */
  private final Provider<Context> contextProvider;

  public MonitorViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<Context> contextProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.getCameraListFlowUseCaseProvider = getCameraListFlowUseCaseProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Six provider lookups run on each call, in field order; if any of them throws, no
   * MonitorViewModel is built. containerType and locationId are forwarded as given, with no null
   * check here.
   */
  public MonitorViewModel get(ContainerType containerType, String locationId) {
    return newInstance(cameraManagementRepositoryProvider.get(), getCameraListFlowUseCaseProvider.get(), sharedPrefsProvider.get(), cameraGroupsRepositoryProvider.get(), mainScreenTypeInteractorProvider.get(), contextProvider.get(), containerType, locationId);
  }

  public static MonitorViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<Context> contextProvider) {
    return new MonitorViewModel_Factory(cameraManagementRepositoryProvider, getCameraListFlowUseCaseProvider, sharedPrefsProvider, cameraGroupsRepositoryProvider, mainScreenTypeInteractorProvider, contextProvider);
  }

  /**
   * Argument order must match the MonitorViewModel constructor; this method is the single place
   * that order is written out, shared by get and any static caller, so constructor changes need
   * only be reflected here.
   */
  public static MonitorViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository,
      GetCameraListFlowUseCase getCameraListFlowUseCase, ISharedPrefWrapper sharedPrefs,
      ILocationsRepository cameraGroupsRepository,
      IMainScreenTypeInteractor mainScreenTypeInteractor, Context context,
      ContainerType containerType, String locationId) {
    return new MonitorViewModel(cameraManagementRepository, getCameraListFlowUseCase, sharedPrefs, cameraGroupsRepository, mainScreenTypeInteractor, context, containerType, locationId);
  }
}
