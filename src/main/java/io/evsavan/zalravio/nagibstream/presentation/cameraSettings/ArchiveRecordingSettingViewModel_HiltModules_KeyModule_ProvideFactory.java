/*
 * Turns KeyModule's key string into a Dagger Factory. get() and the static provide() both return
 * the string once it passes a null check, and create() always hands back the same instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArchiveRecordingSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ArchiveRecordingSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method yields null, so the key set never receives a null string.
    return Preconditions.checkNotNullFromProvides(ArchiveRecordingSettingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This nested class is loaded only when create() first reads INSTANCE, which makes the shared
   * factory lazy.
   */
  private static final class InstanceHolder {
    private static final ArchiveRecordingSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArchiveRecordingSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
