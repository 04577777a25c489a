package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

public final class LocationListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced alongside its lazy class key name
  static LocationListViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name for lookup to match.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationListViewModel";
}
