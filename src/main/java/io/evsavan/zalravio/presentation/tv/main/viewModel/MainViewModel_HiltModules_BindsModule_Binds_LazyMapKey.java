/*
 * Stores MainViewModel's class name as the lazy key for the BindsModule map entry.
 */
package io.evsavan.zalravio.presentation.tv.main.viewModel;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.main.viewModel.MainViewModel";
}
