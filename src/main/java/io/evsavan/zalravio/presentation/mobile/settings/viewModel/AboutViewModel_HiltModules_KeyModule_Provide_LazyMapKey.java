package io.evsavan.zalravio.presentation.mobile.settings.viewModel;

/**
 * Contains lazily accessed keys used in {@link AboutViewModel_HiltModules.KeyModule}.
 */
public final class AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Class name of the mapped {@code AboutViewModel}.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.settings.viewModel.AboutViewModel";

  /**
   * Keeps the field type of the {@code AboutViewModel}.
   */
  static AboutViewModel keepFieldType;
}
