/*
 * Supplies the ControlsViewModel key string as a Factory<String>. create() returns one shared
 * instance held in the nested InstanceHolder, which the JVM initializes on first access. get() and
 * the static provide() both return KeyModule's string after a non-null check.
 */
package io.evsavan.zalravio.nagibstream.presentation.controls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControlsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ControlsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ControlsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ControlsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
