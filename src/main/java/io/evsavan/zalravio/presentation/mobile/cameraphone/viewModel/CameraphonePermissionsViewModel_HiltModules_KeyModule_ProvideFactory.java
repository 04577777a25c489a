/*
 * Supplies the Boolean true for the view model's key-set entry. create always returns one shared
 * instance, built on first use through a holder class.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Factory;

public final class CameraphonePermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is boxed to Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  /**
   * INSTANCE is created when InstanceHolder first loads, so every call returns the same object.
   */
  public static CameraphonePermissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CameraphonePermissionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CameraphonePermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraphonePermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
