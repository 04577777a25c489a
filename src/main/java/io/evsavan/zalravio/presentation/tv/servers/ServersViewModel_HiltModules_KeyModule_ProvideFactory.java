/*
 * Supplies the key-set entry for ServersViewModel. Both get and provide delegate to
 * KeyModule.provide, which always returns true. The create method hands out one shared instance,
 * held in a nested holder class that is initialised on its first use.
 */
package io.evsavan.zalravio.presentation.tv.servers;

import dagger.internal.Factory;

public final class ServersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ServersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
