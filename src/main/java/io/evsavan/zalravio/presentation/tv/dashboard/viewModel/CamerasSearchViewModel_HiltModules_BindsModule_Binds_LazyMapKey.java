/*
 * Stores, as a string, the class name that keys the BindsModule map entry for
 * CamerasSearchViewModel.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel;

public final class CamerasSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CamerasSearchViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.dashboard.viewModel.CamerasSearchViewModel";
}
