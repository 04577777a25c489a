/*
 * Stores MainViewModel's class name as the lazy key for the KeyModule key-set entry.
 */
package io.evsavan.zalravio.presentation.tv.main.viewModel;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.main.viewModel.MainViewModel";
}
