/*
 * Wraps KeyModule.provide() for FCPairingViewModel as a Dagger Factory of String. get() delegates
 * to the static provide(), and create() returns the single instance held in InstanceHolder, built
 * on first access.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FCPairingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FCPairingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(FCPairingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FCPairingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FCPairingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
