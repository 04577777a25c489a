/*
 * Creates FCWifiRegistrationViewModel instances for Dagger from four providers: the shared
 * preferences wrapper, the Wi-Fi manager wrapper, the camera registrar and the permissions
 * checker. create stores the providers, and get resolves all four at call time and passes them to
 * newInstance, which calls the constructor. newInstance can also be called directly with ready
 * instances.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.network.WifiManagerWrapper;
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar;

public final class FCWifiRegistrationViewModel_Factory implements Factory<FCWifiRegistrationViewModel> {
  private final Provider<ISharedPrefWrapper> prefWrapperProvider;

  private final Provider<WifiManagerWrapper> wifiManagerProvider;

  private final Provider<CameraRegistrar> cameraRegistrarProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  private FCWifiRegistrationViewModel_Factory(Provider<ISharedPrefWrapper> prefWrapperProvider,
      Provider<WifiManagerWrapper> wifiManagerProvider,
      Provider<CameraRegistrar> cameraRegistrarProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.prefWrapperProvider = prefWrapperProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.cameraRegistrarProvider = cameraRegistrarProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public FCWifiRegistrationViewModel get() {
    // Providers are resolved in constructor order: prefs, Wi-Fi, registrar, then permissions. Each
    // call builds a new view model, while sharing of each dependency follows its provider's scope.
    return newInstance(prefWrapperProvider.get(), wifiManagerProvider.get(), cameraRegistrarProvider.get(), permissionsCheckerProvider.get());
  }

  public static FCWifiRegistrationViewModel_Factory create(
      Provider<ISharedPrefWrapper> prefWrapperProvider,
      Provider<WifiManagerWrapper> wifiManagerProvider,
      Provider<CameraRegistrar> cameraRegistrarProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new FCWifiRegistrationViewModel_Factory(prefWrapperProvider, wifiManagerProvider, cameraRegistrarProvider, permissionsCheckerProvider);
  }

  /**
   * Argument order must match the view model constructor. Adding a constructor parameter needs a
   * matching provider field, create argument and get call here as well.
   */
  public static FCWifiRegistrationViewModel newInstance(ISharedPrefWrapper prefWrapper,
      WifiManagerWrapper wifiManager, CameraRegistrar cameraRegistrar,
      PermissionsChecker permissionsChecker) {
    return new FCWifiRegistrationViewModel(prefWrapper, wifiManager, cameraRegistrar, permissionsChecker);
  }
}
