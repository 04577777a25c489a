/*
 * Wraps KeyModule.provide() as a Factory<String> with no state that feeds the
 * CameraSharingViewModel key into Hilt's key set. All callers share one instance, created lazily.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSharingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to the static provide(), so the instance path and the static path return the same
    // checked string.
    return provide();
  }

  public static CameraSharingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method returns null, and the string literal keeps this from firing.
    return Preconditions.checkNotNullFromProvides(CameraSharingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CameraSharingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraSharingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
