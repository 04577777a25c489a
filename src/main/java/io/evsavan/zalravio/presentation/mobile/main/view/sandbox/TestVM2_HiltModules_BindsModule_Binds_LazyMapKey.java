package io.evsavan.zalravio.presentation.mobile.main.view.sandbox;

/**
 * Holds the key class name used by the lazy class key map binding.
 */
public final class TestVM2_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must match TestVM2's fully qualified name, or the lazy key will not resolve.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.main.view.sandbox.TestVM2";

  /**
   * This field keeps the TestVM2 type referenced, so it survives shrinking when the name is only a
   * string.
   */
  static TestVM2 keepFieldType;
}
