package io.evsavan.zalravio.presentation.mobile.settings.viewModel;

/**
 * Contains lazily accessed keys used in {@link ServersViewModel_HiltModules.KeyModule}.
 */
public final class ServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Class name of the mapped {@code ServersViewModel}.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.settings.viewModel.ServersViewModel";

  /**
   * Keeps the field type of the {@code ServersViewModel}.
   */
  static ServersViewModel keepFieldType;
}
