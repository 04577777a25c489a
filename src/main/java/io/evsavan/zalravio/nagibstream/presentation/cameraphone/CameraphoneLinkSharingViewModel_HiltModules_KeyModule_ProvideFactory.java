/*
 * Adapts KeyModule.provide() into a Dagger Factory<String> for the CameraphoneLinkSharingViewModel
 * key. The factory has no fields, so create() hands out a single instance held in a nested class,
 * and get() simply forwards to the static provide().
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraphoneLinkSharingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraphoneLinkSharingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Null-checks the @Provides result and throws if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(CameraphoneLinkSharingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * INSTANCE is built when InstanceHolder is first touched, which happens on the first create()
     * call.
     */
    private static final CameraphoneLinkSharingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraphoneLinkSharingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
