/*
 * Registers CamerasSearchViewModel with Hilt's view-model map through two Dagger modules.
 * BindsModule binds the class as a ViewModel under its class key, and KeyModule adds that same
 * class key to the key set.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CamerasSearchViewModel_HiltModules {
  private CamerasSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(
        CamerasSearchViewModel.class)
    public abstract ViewModel binds(CamerasSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(
        CamerasSearchViewModel.class)
    public static boolean provide() {
      // The value true only marks the key as present; the class key carries the meaning.
      return true;
    }
  }
}
