/*
 * Exposes KeyModule's class-name key as a Factory<String>, using one shared factory instance.
 */
package io.evsavan.zalravio.main.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainStartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always returns the same instance. The holder class creates it lazily, the first time create
   * runs.
   */
  public static MainStartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Fails at once if KeyModule.provide ever returns null, so no null key reaches the key set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainStartViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainStartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainStartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
