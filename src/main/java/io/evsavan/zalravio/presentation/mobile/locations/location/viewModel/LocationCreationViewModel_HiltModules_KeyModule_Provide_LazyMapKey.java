package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

public final class LocationCreationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced alongside its lazy class key name
  static LocationCreationViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified class name for the key lookup to find it.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel";
}
