/*
 * Creates FCWifiRegistrationLocationPermissionViewModel instances for Dagger from a
 * PermissionsChecker provider. create wraps the provider, and get resolves it on each call and
 * delegates to newInstance, which invokes the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;

public final class FCWifiRegistrationLocationPermissionViewModel_Factory implements Factory<FCWifiRegistrationLocationPermissionViewModel> {
  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  private FCWifiRegistrationLocationPermissionViewModel_Factory(
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public FCWifiRegistrationLocationPermissionViewModel get() {
    // A new view model is built per call; whether the checker is shared depends on the provider's
    // scope.
    return newInstance(permissionsCheckerProvider.get());
  }

  public static FCWifiRegistrationLocationPermissionViewModel_Factory create(
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new FCWifiRegistrationLocationPermissionViewModel_Factory(permissionsCheckerProvider);
  }

  /**
   * Usable directly when a checker instance is already at hand, bypassing the provider.
   */
  public static FCWifiRegistrationLocationPermissionViewModel newInstance(
      PermissionsChecker permissionsChecker) {
    return new FCWifiRegistrationLocationPermissionViewModel(permissionsChecker);
  }
}
