/*
 * Registers ArchiveRecordingSettingViewModel with Hilt's view model lookup using the class's fully
 * qualified name as the key. BindsModule adds the instance to the ViewModel map under that key.
 * KeyModule places the same key in the key set, so both modules refer to one entry.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArchiveRecordingSettingViewModel_HiltModules {
  private ArchiveRecordingSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraSettings.ArchiveRecordingSettingViewModel")
    public abstract ViewModel binds(ArchiveRecordingSettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraSettings.ArchiveRecordingSettingViewModel";
    }
  }
}
