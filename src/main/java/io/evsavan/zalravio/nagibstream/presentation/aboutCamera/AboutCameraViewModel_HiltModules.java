/*
 * Registers AboutCameraViewModel with Hilt's view model lookup through two Dagger modules that
 * share one string key, the class's fully qualified name. BindsModule puts the instance into the
 * ViewModel map under that key. KeyModule adds the same key to the key set.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AboutCameraViewModel_HiltModules {
  private AboutCameraViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.aboutCamera.AboutCameraViewModel")
    public abstract ViewModel binds(AboutCameraViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.aboutCamera.AboutCameraViewModel";
    }
  }
}
