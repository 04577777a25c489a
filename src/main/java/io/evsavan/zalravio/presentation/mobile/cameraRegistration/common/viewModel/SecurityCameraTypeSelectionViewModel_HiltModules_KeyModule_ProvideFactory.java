/*
 * Supplies the key-set flag for SecurityCameraTypeSelectionViewModel. get and provide both
 * delegate to KeyModule.provide, which returns true, and create hands out one shared instance.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

import dagger.internal.Factory;

public final class SecurityCameraTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SecurityCameraTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SecurityCameraTypeSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises a nested class only on first use, so the single instance is built when
   * create first runs.
   */
  private static final class InstanceHolder {
    static final SecurityCameraTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecurityCameraTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
