/*
 * Hands Dagger the key string from KeyModule.provide() through a single shared factory object.
 * get() and the static provide() both return that string after a null check.
 */
package io.evsavan.zalravio.camera.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraPermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraPermissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one instance held by InstanceHolder, which the JVM creates only when the holder
    // class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null; otherwise the string
    // passes through unchanged.
    return Preconditions.checkNotNullFromProvides(CameraPermissionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CameraPermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraPermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
