/*
 * Holds the view model's full class name as a key string, plus a field that keeps that type
 * referenced.
 */
package io.evsavan.zalravio.presentation;

public final class MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "io.evsavan.zalravio.presentation.MainActivityViewModel";
  static MainActivityViewModel keepFieldType;
}
