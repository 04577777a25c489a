/*
 * Exposes the TestVM1 key-set entry as a Dagger factory: get boxes what provide returns, and
 * provide forwards to KeyModule.provide, so every call yields true; create always returns one
 * shared instance.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TestVM1_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TestVM1_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TestVM1_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TestVM1_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestVM1_HiltModules_KeyModule_ProvideFactory();
  }
}
