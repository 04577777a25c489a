/*
 * Supplies the SupportTypeViewModel key string to Dagger. Both get() and the static provide() call
 * KeyModule.provide and reject a null result with an exception. create returns one shared
 * instance, built when the holder class is first used.
 */
package io.evsavan.zalravio.support.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SupportTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SupportTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SupportTypeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SupportTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
