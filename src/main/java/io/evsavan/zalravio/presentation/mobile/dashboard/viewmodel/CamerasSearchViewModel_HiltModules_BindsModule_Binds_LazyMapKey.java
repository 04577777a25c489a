/*
 * Holds the class-name string that keys the BindsModule map entry, along with a static field typed
 * as the view model.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel;

public final class CamerasSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CamerasSearchViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.CamerasSearchViewModel";
}
