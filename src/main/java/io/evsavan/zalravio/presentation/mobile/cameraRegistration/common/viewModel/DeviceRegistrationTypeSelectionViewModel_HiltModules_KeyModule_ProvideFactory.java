/*
 * Dagger factory for KeyModule's boolean binding. get() and the static provide() both call
 * KeyModule.provide(), and create() returns one shared instance.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

import dagger.internal.Factory;

public final class DeviceRegistrationTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceRegistrationTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceRegistrationTypeSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the instance until create() first touches it. The JVM initialises
   * the holder class once, so every create() call returns the same object.
   */
  private static final class InstanceHolder {
    private static final DeviceRegistrationTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceRegistrationTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
