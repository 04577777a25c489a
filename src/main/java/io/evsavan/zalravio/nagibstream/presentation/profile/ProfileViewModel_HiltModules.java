/*
 * Registers ProfileViewModel with Hilt's HiltViewModelMap under its fully qualified class name.
 * KeyModule adds that name to the map's key set, and BindsModule binds the ViewModel into the map
 * under the same string.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.profile.ProfileViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match KeyModule's string exactly; otherwise a lookup by that name finds no
     * ProfileViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
