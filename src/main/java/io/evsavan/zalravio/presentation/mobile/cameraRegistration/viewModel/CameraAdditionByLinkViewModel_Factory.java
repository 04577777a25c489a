/*
 * Supplies CameraAdditionByLinkViewModel instances to Dagger, combining a permissions checker and
 * a resource manager. The private constructor keeps the two providers, so create is the only way
 * to build the factory. get resolves both providers on each call before delegating to newInstance.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;
import io.evsavan.zalravio.application.utils.res.ResourceManager;

public final class CameraAdditionByLinkViewModel_Factory implements Factory<CameraAdditionByLinkViewModel> {
  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private CameraAdditionByLinkViewModel_Factory(
      Provider<PermissionsChecker> permissionsCheckerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public CameraAdditionByLinkViewModel get() {
    // Each call builds a new view model. The permissions checker is resolved before the resource
    // manager, matching the constructor's parameter order.
    return newInstance(permissionsCheckerProvider.get(), resourceManagerProvider.get());
  }

  public static CameraAdditionByLinkViewModel_Factory create(
      Provider<PermissionsChecker> permissionsCheckerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new CameraAdditionByLinkViewModel_Factory(permissionsCheckerProvider, resourceManagerProvider);
  }

  public static CameraAdditionByLinkViewModel newInstance(PermissionsChecker permissionsChecker,
      ResourceManager resourceManager) {
    return new CameraAdditionByLinkViewModel(permissionsChecker, resourceManager);
  }
}
