/*
 * Wraps KeyModule.provide() in a Dagger Factory<String> for the SecurityCameraTypesViewModel key.
 * get() delegates to the static provide(), which throws if the module method returns null, and
 * create() always hands back one shared instance.
 */
package io.evsavan.zalravio.devicePairing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecurityCameraTypesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SecurityCameraTypesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SecurityCameraTypesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SecurityCameraTypesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecurityCameraTypesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
