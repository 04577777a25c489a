/*
 * Supplies KeyModule's class-name key as a Factory<String> through one lazily created shared
 * instance.
 */
package io.evsavan.zalravio.managespace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManageSpaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the holder's single instance, which is created on first use.
   */
  public static ManageSpaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if KeyModule.provide returns null, so the key set never receives a null key.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ManageSpaceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ManageSpaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageSpaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
