/*
 * Exposes ScanQRViewModel's Hilt key string as a Dagger Factory whose get() and static provide()
 * both return KeyModule.provide(). create() hands out the one instance kept in InstanceHolder.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanQRViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScanQRViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(ScanQRViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScanQRViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanQRViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
