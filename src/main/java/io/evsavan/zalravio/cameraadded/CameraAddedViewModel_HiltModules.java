/*
 * Registers CameraAddedViewModel with Hilt's ViewModel lookup through two Dagger modules.
 * BindsModule puts the class into a ViewModel map keyed by its fully qualified name, and KeyModule
 * adds that same name to a key set.
 */
package io.evsavan.zalravio.cameraadded;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraAddedViewModel_HiltModules {
  private CameraAddedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.cameraadded.CameraAddedViewModel")
    public abstract ViewModel binds(CameraAddedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This must match the StringKey above character for character, or the key set and the map
      // would name different entries.
      return "io.evsavan.zalravio.cameraadded.CameraAddedViewModel";
    }
  }
}
