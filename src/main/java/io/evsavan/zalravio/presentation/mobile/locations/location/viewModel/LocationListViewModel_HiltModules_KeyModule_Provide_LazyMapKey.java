package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

public final class LocationListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced alongside its lazy class key name
  static LocationListViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationListViewModel";
}
