/*
 * Exposes KeyModule.provide as a Dagger Factory of String through one shared instance. get and the
 * static provide both return the search view model's class-name key after a null check.
 */
package io.evsavan.zalravio.dashboard.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized only on the first create call, so the single instance is built
    // lazily and safely across threads by JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method returns null; the method returns a fixed string.
    return Preconditions.checkNotNullFromProvides(CamerasSearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CamerasSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
