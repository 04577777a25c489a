/*
 * Registers CameraphonePermissionsViewModel with Hilt's view-model support through two Dagger
 * modules that share one lazy class key. BindsModule places the view model into the map from which
 * Hilt creates view models. KeyModule adds a true entry to a separate key set that marks the class
 * as injectable.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraphonePermissionsViewModel_HiltModules {
  private CameraphonePermissionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(CameraphonePermissionsViewModel.class)
    public abstract ViewModel binds(CameraphonePermissionsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(CameraphonePermissionsViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the set matters; the boolean carries no other information.
      return true;
    }
  }
}
