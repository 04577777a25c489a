/*
 * Supplies the key set marker for FCWifiRegistrationLocationPermissionViewModel as a Dagger
 * Factory of Boolean. get and the static provide both forward to KeyModule.provide, which returns
 * true.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel;

import dagger.internal.Factory;

public final class FCWifiRegistrationLocationPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FCWifiRegistrationLocationPermissionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * @see FCWifiRegistrationLocationPermissionViewModel_HiltModules.KeyModule#provide()
   */
  public static boolean provide() {
    return FCWifiRegistrationLocationPermissionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The one shared factory is built when create first reads INSTANCE; the holder class delays
   * creation until then.
   */
  private static final class InstanceHolder {
    static final FCWifiRegistrationLocationPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FCWifiRegistrationLocationPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
