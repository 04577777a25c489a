/*
 * Records the full StartViewModel class name as the string key for the key-module map entry.
 */
package io.evsavan.zalravio.presentation.tv.start.viewModel;

public final class StartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StartViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.start.viewModel.StartViewModel";
}
