/*
 * Supplies KeyModule's view-model key string as a Dagger Factory. get() and provide() both read
 * KeyModule.provide(), and create() returns one shared instance.
 */
package io.evsavan.zalravio.devicePairing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileDeviceTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MobileDeviceTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method yields null, so only a non-null key
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(MobileDeviceTypeSelectionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MobileDeviceTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileDeviceTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
