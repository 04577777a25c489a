/*
 * Registers CameraphoneQRScannerViewModel with Hilt's view-model support through two Dagger
 * modules sharing one lazy class key. BindsModule puts the view model into the map Hilt uses to
 * create view models. KeyModule adds a true entry to the key set that marks the class as
 * injectable.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraphoneQRScannerViewModel_HiltModules {
  private CameraphoneQRScannerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(CameraphoneQRScannerViewModel.class)
    public abstract ViewModel binds(CameraphoneQRScannerViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(CameraphoneQRScannerViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters.
      return true;
    }
  }
}
