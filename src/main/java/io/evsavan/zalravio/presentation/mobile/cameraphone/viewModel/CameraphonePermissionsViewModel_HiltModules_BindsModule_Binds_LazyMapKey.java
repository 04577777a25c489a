/*
 * Holds the class-name string that serves as the lazy map key for the view model's binding.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

public final class CameraphonePermissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphonePermissionsViewModel";

  static CameraphonePermissionsViewModel keepFieldType;
}
