/*
 * Exposes the ServersViewModel key string from KeyModule as a stateless Dagger Factory. create
 * always returns the lazily built INSTANCE from InstanceHolder. provide throws if the module
 * returns null.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ServersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ServersViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ServersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
