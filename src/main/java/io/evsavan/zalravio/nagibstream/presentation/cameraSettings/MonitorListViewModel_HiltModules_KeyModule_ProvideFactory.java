/*
 * Wraps KeyModule's key string as a Dagger Factory. get() and the static provide() return it after
 * a null check, and create() returns one lazily built shared instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MonitorListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // This throws if the module method yields null, so no null ever enters the key set.
    return Preconditions.checkNotNullFromProvides(MonitorListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory instance is created on the first create() call, when this nested class is
   * initialised.
   */
  private static final class InstanceHolder {
    private static final MonitorListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MonitorListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
