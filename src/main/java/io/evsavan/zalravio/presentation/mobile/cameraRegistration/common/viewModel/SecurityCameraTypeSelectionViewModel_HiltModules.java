/*
 * Registers SecurityCameraTypeSelectionViewModel with Hilt's view-model lookup through two Dagger
 * modules. BindsModule puts the view model into a map of ViewModel keyed by its class. KeyModule
 * puts the same class key into a key set with the value true.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SecurityCameraTypeSelectionViewModel_HiltModules {
  private SecurityCameraTypeSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(SecurityCameraTypeSelectionViewModel.class)
    public abstract ViewModel binds(SecurityCameraTypeSelectionViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(SecurityCameraTypeSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
