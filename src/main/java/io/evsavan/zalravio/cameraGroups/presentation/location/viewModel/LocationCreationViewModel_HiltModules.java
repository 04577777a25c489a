/*
 * Registers LocationCreationViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule puts the injected view model into the Hilt view model map under a string key, and
 * KeyModule adds the same string to the Hilt key set. Both strings equal the class's fully
 * qualified name, which is the key Hilt uses to find the view model, so a rename or move must
 * update both.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocationCreationViewModel_HiltModules {
  private LocationCreationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationCreationViewModel")
    public abstract ViewModel binds(LocationCreationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationCreationViewModel";
    }
  }
}
