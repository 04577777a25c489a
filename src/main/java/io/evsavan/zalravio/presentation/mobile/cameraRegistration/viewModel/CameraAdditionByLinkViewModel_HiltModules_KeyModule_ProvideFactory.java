/*
 * Supplies the key set marker for CameraAdditionByLinkViewModel as a Dagger Factory of Boolean.
 * get and the static provide both forward to KeyModule.provide, which returns true.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel;

import dagger.internal.Factory;

public final class CameraAdditionByLinkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CameraAdditionByLinkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * @see CameraAdditionByLinkViewModel_HiltModules.KeyModule#provide()
   */
  public static boolean provide() {
    return CameraAdditionByLinkViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The one shared factory is created when create first reads INSTANCE; the holder class delays
   * creation until then.
   */
  private static final class InstanceHolder {
    static final CameraAdditionByLinkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraAdditionByLinkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
