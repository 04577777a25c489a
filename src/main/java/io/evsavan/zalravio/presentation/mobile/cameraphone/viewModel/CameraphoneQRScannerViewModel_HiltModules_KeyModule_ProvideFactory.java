/*
 * Supplies the Boolean true for the QR scanner view model's key-set entry. create always returns a
 * single instance, built lazily through a holder class.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Factory;

public final class CameraphoneQRScannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the static result to fit Factory<Boolean>.
    return provide();
  }

  /**
   * Returns the same object every time; InstanceHolder loads on first use.
   */
  public static CameraphoneQRScannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CameraphoneQRScannerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CameraphoneQRScannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraphoneQRScannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
