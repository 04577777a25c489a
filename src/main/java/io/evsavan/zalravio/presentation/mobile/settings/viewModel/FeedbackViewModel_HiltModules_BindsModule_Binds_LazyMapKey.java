package io.evsavan.zalravio.presentation.mobile.settings.viewModel;

/**
 * Contains lazily accessed keys used in {@link FeedbackViewModel_HiltModules.BindsModule}.
 */
public final class FeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Class name of the mapped {@code FeedbackViewModel}.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.settings.viewModel.FeedbackViewModel";

  /**
   * Keeps the field type of the {@code FeedbackViewModel}.
   */
  static FeedbackViewModel keepFieldType;
}
