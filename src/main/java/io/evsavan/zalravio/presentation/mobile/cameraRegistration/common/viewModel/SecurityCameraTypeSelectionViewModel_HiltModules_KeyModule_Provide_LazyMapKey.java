/*
 * Holds the view model's fully qualified class name as the string key for KeyModule's key-set
 * entry.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

public final class SecurityCameraTypeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SecurityCameraTypeSelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel";
}
