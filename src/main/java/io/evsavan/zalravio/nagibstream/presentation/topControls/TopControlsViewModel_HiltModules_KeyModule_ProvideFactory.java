/*
 * Wraps KeyModule.provide as a Dagger Factory of String, and create returns one shared instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopControlsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TopControlsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the instance is created lazily and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws an exception if the module method returns null.
    return Preconditions.checkNotNullFromProvides(TopControlsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TopControlsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopControlsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
