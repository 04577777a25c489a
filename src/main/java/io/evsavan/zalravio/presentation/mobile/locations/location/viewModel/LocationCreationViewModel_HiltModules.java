/*
 * Registers LocationCreationViewModel with Hilt's view model support through two Dagger modules
 * that share one lazy class key. KeyModule adds the class to the key set with a boolean marker
 * value. BindsModule maps the same key to the view model instance, typed as ViewModel. The private
 * constructors keep these holders from being instantiated.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocationCreationViewModel_HiltModules {
  private LocationCreationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(LocationCreationViewModel.class)
    public static boolean provide() {
      // The boolean is only a marker. The entry exists so that the class key appears in the key
      // set map.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(LocationCreationViewModel.class)
    public abstract ViewModel binds(LocationCreationViewModel vm);
  }
}
