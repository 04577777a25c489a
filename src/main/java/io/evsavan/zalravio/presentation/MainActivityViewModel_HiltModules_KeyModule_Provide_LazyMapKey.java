/*
 * Pairs the view model's full class name, stored as a key string, with a field of that type for
 * the key-set entry.
 */
package io.evsavan.zalravio.presentation;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "io.evsavan.zalravio.presentation.MainActivityViewModel";
  static MainActivityViewModel keepFieldType;
}
