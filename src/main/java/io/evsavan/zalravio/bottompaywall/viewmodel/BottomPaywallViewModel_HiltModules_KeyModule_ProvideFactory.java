/*
 * Exposes KeyModule.provide as a Dagger factory for the view model key string. get just forwards
 * to the static provide, and create returns one lazily built shared instance.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BottomPaywallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BottomPaywallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(BottomPaywallViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BottomPaywallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BottomPaywallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
