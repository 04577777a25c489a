/*
 * Supplies KeyModule's true value to Dagger as a Factory<Boolean>. create returns the single
 * instance held in InstanceHolder, which the JVM initializes once, on first access. get and
 * provide both delegate to KeyModule.provide.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel;

import dagger.internal.Factory;

public final class CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CamerasSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
