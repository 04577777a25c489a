package io.evsavan.zalravio.presentation.mobile.main.view.sandbox;

/**
 * Holds the key class name used by the lazy class key map binding.
 */
public final class TestVM2_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This must match TestVM2's fully qualified name, the same as the binds-side key.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.main.view.sandbox.TestVM2";

  /**
   * This keeps the TestVM2 type referenced, so it is not stripped or renamed.
   */
  static TestVM2 keepFieldType;
}
