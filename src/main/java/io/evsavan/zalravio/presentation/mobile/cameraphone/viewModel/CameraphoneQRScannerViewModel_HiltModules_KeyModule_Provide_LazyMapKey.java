/*
 * Holds the class-name string used as the lazy key for the view model's key-set entry.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

public final class CameraphoneQRScannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneQRScannerViewModel";

  static CameraphoneQRScannerViewModel keepFieldType;
}
