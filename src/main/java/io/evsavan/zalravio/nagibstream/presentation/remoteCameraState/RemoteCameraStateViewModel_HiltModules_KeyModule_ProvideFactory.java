/*
 * Exposes KeyModule.provide as a Dagger Factory of String, using one shared, stateless instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.remoteCameraState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteCameraStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemoteCameraStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single instance is created lazily and
    // thread-safely under Java class initialization rules.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws an exception if the module method returns null.
    return Preconditions.checkNotNullFromProvides(RemoteCameraStateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RemoteCameraStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteCameraStateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
