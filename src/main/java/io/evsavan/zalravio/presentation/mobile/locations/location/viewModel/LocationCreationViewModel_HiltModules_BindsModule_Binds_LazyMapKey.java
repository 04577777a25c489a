package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

public final class LocationCreationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced alongside its lazy class key name
  static LocationCreationViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of the view model class or the lazy key lookup will not
   * match.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel";
}
