/*
 * Records the full SettingsViewModel class name as the string key for the binds-module map entry.
 */
package io.evsavan.zalravio.presentation.tv.settings.viewModel;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.settings.viewModel.SettingsViewModel";
}
