/*
 * Records the full SettingsViewModel class name as the string key for the key-module map entry.
 */
package io.evsavan.zalravio.presentation.tv.settings.viewModel;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.settings.viewModel.SettingsViewModel";
}
