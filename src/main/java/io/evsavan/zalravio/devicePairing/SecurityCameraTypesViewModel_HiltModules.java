/*
 * Registers SecurityCameraTypesViewModel with Hilt's view model lookup. BindsModule binds the
 * instance into a ViewModel map keyed by its fully qualified class name, and KeyModule contributes
 * the same name to the key set.
 */
package io.evsavan.zalravio.devicePairing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SecurityCameraTypesViewModel_HiltModules {
  private SecurityCameraTypesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.devicePairing.SecurityCameraTypesViewModel")
    public abstract ViewModel binds(SecurityCameraTypesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Has to match the @StringKey in BindsModule character for character.
      return "io.evsavan.zalravio.devicePairing.SecurityCameraTypesViewModel";
    }
  }
}
