/*
 * Dagger factory for the key-set flag of CamerasSearchViewModel; get and provide both return the
 * constant from KeyModule.provide.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel;

import dagger.internal.Factory;

public final class CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CamerasSearchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the shared instance is created on the first call to create and reused by every
   * later call.
   */
  private static final class InstanceHolder {
    static final CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
