/*
 * Supplies the key-set entry for StartViewModel. Both get and provide delegate to
 * KeyModule.provide, which always returns true. The create method returns one shared instance,
 * held in a nested holder class that is initialised on its first use.
 */
package io.evsavan.zalravio.presentation.tv.start.viewModel;

import dagger.internal.Factory;

public final class StartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StartViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
