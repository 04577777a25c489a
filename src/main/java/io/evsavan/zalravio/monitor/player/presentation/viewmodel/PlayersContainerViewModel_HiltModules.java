/*
 * Registers PlayersContainerViewModel with Hilt's view-model map in two parts. KeyModule adds the
 * class's fully qualified name to the set of known keys, and BindsModule maps that same name to
 * the view model. The key string and the map key must both match the class name for the lookup to
 * find this view model.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayersContainerViewModel_HiltModules {
  private PlayersContainerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerViewModel")
    public abstract ViewModel binds(PlayersContainerViewModel vm);
  }
}
