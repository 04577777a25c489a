/*
 * Exposes KeyModule's class-name string as a Dagger Factory. Because the factory holds no state,
 * create hands back one shared instance. provide rejects a null module result through
 * checkNotNullFromProvides, and get delegates to it.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel;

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
    return Preconditions.checkNotNullFromProvides(BottomPaywallViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access, so INSTANCE is created only when create
   * is first called.
   */
  private static final class InstanceHolder {
    private static final BottomPaywallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BottomPaywallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
