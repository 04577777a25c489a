/*
 * Holds the class-name string used as the lazy map key for the view model's binding.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

public final class CameraphoneQRScannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneQRScannerViewModel";

  static CameraphoneQRScannerViewModel keepFieldType;
}
