/*
 * Exposes KeyModule.provide() as a Dagger Factory<String> so the ViewModel key can be injected
 * into the key set. One shared instance, which holds no state, serves every caller.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoQualitySettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoQualitySettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, which cannot happen
    // here because it returns a string literal.
    return Preconditions.checkNotNullFromProvides(VideoQualitySettingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * In this holder-class idiom, INSTANCE is created on the first create() call, and JVM class
   * initialization makes that thread-safe without locks.
   */
  private static final class InstanceHolder {
    private static final VideoQualitySettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoQualitySettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
