/*
 * Exposes KeyModule.provide() as a Dagger Factory<String> for the CameraphonePairingViewModel key.
 * get() and the static provide() both return it after a null check that throws if the module
 * method yields null.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraphonePairingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraphonePairingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CameraphonePairingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first loaded on the first create() call.
     */
    private static final CameraphonePairingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraphonePairingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
