/*
 * Exposes KeyModule.provide() as a Dagger Factory<String>. get() and the static provide() both
 * return the view model key, throwing if the module method returns null, and create() hands out
 * one shared instance.
 */
package io.evsavan.zalravio.devicePairing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevicePairingTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DevicePairingTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DevicePairingTypeSelectionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first loaded on the first create() call.
     */
    private static final DevicePairingTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicePairingTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
