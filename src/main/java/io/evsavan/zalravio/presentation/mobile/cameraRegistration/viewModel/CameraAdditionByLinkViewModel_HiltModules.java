/*
 * Registers CameraAdditionByLinkViewModel with Hilt's view model map. BindsModule puts the view
 * model into the map as a ViewModel, and KeyModule adds its class key to the key set so Hilt knows
 * the view model exists.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraAdditionByLinkViewModel_HiltModules {
  private CameraAdditionByLinkViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(CameraAdditionByLinkViewModel.class)
    public abstract ViewModel binds(CameraAdditionByLinkViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(CameraAdditionByLinkViewModel.class)
    public static boolean provide() {
      // The value is only a marker; the map key carries the meaning.
      return true;
    }
  }
}
