/*
 * Turns KeyModule.provide() into a Factory<String> that carries the CameraphoneStartViewModel key
 * for Hilt's key set. The factory keeps no state, so every create() returns the same instance from
 * the holder class. Both get() and the static provide() return the module's string after a null
 * check.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws rather than passing a null key on to the key set.
    return Preconditions.checkNotNullFromProvides(CameraphoneStartViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraphoneStartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
