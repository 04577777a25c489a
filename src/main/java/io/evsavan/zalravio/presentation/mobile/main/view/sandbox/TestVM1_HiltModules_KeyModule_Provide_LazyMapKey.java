package io.evsavan.zalravio.presentation.mobile.main.view.sandbox;

/**
 * Holds the key class name used by the lazy class key map binding.
 */
public final class TestVM1_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This must match TestVM1's fully qualified name, the same as the binds-side key.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.main.view.sandbox.TestVM1";

  /**
   * This keeps the TestVM1 type referenced, so it is not stripped or renamed.
   */
  static TestVM1 keepFieldType;
}
