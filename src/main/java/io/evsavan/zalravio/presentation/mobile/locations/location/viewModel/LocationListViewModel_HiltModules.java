/*
 * Registers LocationListViewModel with Hilt's view model support through two Dagger modules that
 * share one lazy class key. KeyModule puts the class into the key set with a boolean marker.
 * BindsModule maps the same key to the view model instance as a ViewModel. Private constructors
 * stop these holders from being instantiated.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocationListViewModel_HiltModules {
  private LocationListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(LocationListViewModel.class)
    public static boolean provide() {
      // The value is a marker; the entry is there so the class key is present in the key set map.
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
    @LazyClassKey(LocationListViewModel.class)
    public abstract ViewModel binds(LocationListViewModel vm);
  }
}
