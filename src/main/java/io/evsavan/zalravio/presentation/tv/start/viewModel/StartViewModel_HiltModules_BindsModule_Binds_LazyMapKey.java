/*
 * Records the full StartViewModel class name as the string key for the binds-module map entry.
 */
package io.evsavan.zalravio.presentation.tv.start.viewModel;

public final class StartViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static StartViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.start.viewModel.StartViewModel";
}
