/*
 * Exposes the LocalCameraPlayerContainerViewModel key string as a Factory<String>. create()
 * returns one shared instance held in the nested InstanceHolder, which the JVM initializes on
 * first access. get() and the static provide() both return KeyModule's string after a non-null
 * check, which throws if the string is null.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalCameraPlayerContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocalCameraPlayerContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocalCameraPlayerContainerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LocalCameraPlayerContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalCameraPlayerContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
