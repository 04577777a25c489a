/*
 * Names FCWifiRegistrationLocationPermissionViewModel as the lazy class key for its binds entry,
 * with a typed field referencing the class.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel;

public final class FCWifiRegistrationLocationPermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FCWifiRegistrationLocationPermissionViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationLocationPermissionViewModel";
}
