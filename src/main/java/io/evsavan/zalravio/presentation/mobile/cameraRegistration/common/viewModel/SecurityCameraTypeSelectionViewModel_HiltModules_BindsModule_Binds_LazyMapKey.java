/*
 * Holds the view model's fully qualified class name as the string key for BindsModule's lazy
 * class-key map entry.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

public final class SecurityCameraTypeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SecurityCameraTypeSelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel";
}
