package io.evsavan.zalravio.presentation.mobile.main.view.sandbox;

/**
 * Holds the key class name used by the lazy class key map binding.
 */
public final class TestVM1_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must match TestVM1's fully qualified name, or the lazy key will not resolve.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.main.view.sandbox.TestVM1";

  /**
   * This field keeps the TestVM1 type referenced, so it survives shrinking when the name is only a
   * string.
   */
  static TestVM1 keepFieldType;
}
