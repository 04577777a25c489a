/*
 * Registers CameraContainerViewModel with Hilt's ViewModel lookup through two Dagger modules.
 * BindsModule maps the fully qualified class name to the view model, and KeyModule contributes the
 * same name to the key set.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraContainerViewModel_HiltModules {
  private CameraContainerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.cameracontainer.presentation.view.CameraContainerViewModel")
    public abstract ViewModel binds(CameraContainerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // If the class is renamed or moved, this string must be updated together with the StringKey
      // above.
      return "io.evsavan.zalravio.cameracontainer.presentation.view.CameraContainerViewModel";
    }
  }
}
