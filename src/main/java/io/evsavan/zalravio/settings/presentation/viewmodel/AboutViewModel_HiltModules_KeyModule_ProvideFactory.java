/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of the AboutViewModel key string. create
 * always returns the single INSTANCE, built lazily when InstanceHolder is first loaded. provide
 * throws instead of passing on a null from the module.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AboutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AboutViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AboutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
