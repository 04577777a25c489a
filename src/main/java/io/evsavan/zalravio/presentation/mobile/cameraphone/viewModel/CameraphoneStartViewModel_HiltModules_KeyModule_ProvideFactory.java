/*
 * Supplies the Boolean true for the start view model's key-set entry. create returns a single
 * instance, built on first use through a holder class.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Factory;

public final class CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the static boolean to satisfy Factory<Boolean>.
    return provide();
  }

  /**
   * Same object on every call, created when InstanceHolder first loads.
   */
  public static CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CameraphoneStartViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
