/*
 * Registers CameraphoneStartViewModel with Hilt's view-model support through two Dagger modules
 * sharing one lazy class key. BindsModule adds the view model to the map Hilt creates view models
 * from, and KeyModule adds a true entry to the key set that marks it as injectable.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraphoneStartViewModel_HiltModules {
  private CameraphoneStartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(CameraphoneStartViewModel.class)
    public abstract ViewModel binds(CameraphoneStartViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(CameraphoneStartViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
