/*
 * Registers LocationListViewModel with Hilt through two Dagger modules. BindsModule maps the view
 * model into the Hilt view model map under a string key, and KeyModule contributes that same
 * string to the Hilt key set. Both strings are the class's fully qualified name, which Hilt uses
 * to find the view model, so a rename must update both.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocationListViewModel_HiltModules {
  private LocationListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationListViewModel")
    public abstract ViewModel binds(LocationListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationListViewModel";
    }
  }
}
