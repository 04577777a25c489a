package io.evsavan.zalravio.presentation.mobile.main.viewmodel;

/**
 * Holds the key class name used by the lazy class key map binding.
 */
public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This must equal MainViewModel's fully qualified name, the same as the binds-side key class.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.main.viewmodel.MainViewModel";

  /**
   * This field keeps the MainViewModel type referenced, so shrinking does not remove or rename it.
   */
  static MainViewModel keepFieldType;
}
