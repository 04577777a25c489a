/*
 * Registers LocationSelectionViewModel with Hilt's ViewModel support through two Dagger modules
 * that share the view model's fully qualified class name as their key. BindsModule puts the view
 * model into a map, and KeyModule adds the same name to a key set.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocationSelectionViewModel_HiltModules {
  /**
   * The private constructor stops anyone from creating this class, which only holds the two nested
   * modules.
   */
  private LocationSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model as a ViewModel entry in the map, keyed by its class name. That key must
     * match the string KeyModule.provide returns, character for character.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel")
    public abstract ViewModel binds(LocationSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel";
    }
  }
}
