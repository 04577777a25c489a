/*
 * Stores, as a string, the class name that keys the KeyModule key-set entry for
 * CamerasSearchViewModel.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel;

public final class CamerasSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CamerasSearchViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.dashboard.viewModel.CamerasSearchViewModel";
}
