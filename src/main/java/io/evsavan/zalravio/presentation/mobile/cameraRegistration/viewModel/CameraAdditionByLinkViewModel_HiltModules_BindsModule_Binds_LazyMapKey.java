/*
 * Names CameraAdditionByLinkViewModel as the lazy class key for its binds entry, with a typed
 * field referencing the class.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel;

public final class CameraAdditionByLinkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CameraAdditionByLinkViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel.CameraAdditionByLinkViewModel";
}
