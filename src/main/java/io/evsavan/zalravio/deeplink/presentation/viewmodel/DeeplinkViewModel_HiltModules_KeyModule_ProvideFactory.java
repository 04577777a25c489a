/*
 * Exposes KeyModule's class-name string as a Dagger Factory. create always returns one shared
 * instance held in a nested holder class that is initialized on first use, and provide passes the
 * module's value through checkNotNullFromProvides, which rejects a null return.
 */
package io.evsavan.zalravio.deeplink.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeeplinkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeeplinkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeeplinkViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeeplinkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeeplinkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
