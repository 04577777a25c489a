/*
 * Builds CameraphoneViewModel instances that combine three injected dependencies with two integers
 * known only at run time. The dependencies are a controller, a main-screen-type repository and a
 * permissions checker. create stores one provider per dependency. Each get call reads every
 * provider and passes the results, with the caller's two integers appended, through newInstance to
 * the constructor. Because get takes arguments, this class does not implement Dagger's no-argument
 * Factory.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Provider;

import io.evsavan.cameraphone.domain.CameraphoneController;
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository;

public final class CameraphoneViewModel_Factory {
  private final Provider<CameraphoneController> cameraphoneControllerProvider;

  /**
   * Read on each get, like the other providers, so its sharing depends on its own binding.
   */
  private final Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  /**
   * Private, so instances come only from create, keeping the provider order fixed.
   */
  private CameraphoneViewModel_Factory(
      Provider<CameraphoneController> cameraphoneControllerProvider,
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.cameraphoneControllerProvider = cameraphoneControllerProvider;
    this.mainScreenTypeRepositoryProvider = mainScreenTypeRepositoryProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  /**
   * Both integers pass through unchanged and in this order, rotation first, then orientation. They
   * share one type, so swapping them compiles but gives the view model the wrong values; for
   * example get(90, 270) yields rotation 90 and orientation 270.
   */
  public CameraphoneViewModel get(int initialDeviceRotation, int deviceCameraOrientation) {
    return newInstance(cameraphoneControllerProvider.get(), mainScreenTypeRepositoryProvider.get(), permissionsCheckerProvider.get(), initialDeviceRotation, deviceCameraOrientation);
  }

  public static CameraphoneViewModel_Factory create(
      Provider<CameraphoneController> cameraphoneControllerProvider,
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new CameraphoneViewModel_Factory(cameraphoneControllerProvider, mainScreenTypeRepositoryProvider, permissionsCheckerProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies; the argument order is the
   * constructor's and must be kept.
   */
  public static CameraphoneViewModel newInstance(CameraphoneController cameraphoneController,
      MainScreenTypeRepository mainScreenTypeRepository,
      PermissionsChecker permissionsChecker, int initialDeviceRotation,
      int deviceCameraOrientation) {
    return new CameraphoneViewModel(cameraphoneController, mainScreenTypeRepository, permissionsChecker, initialDeviceRotation, deviceCameraOrientation);
  }
}
