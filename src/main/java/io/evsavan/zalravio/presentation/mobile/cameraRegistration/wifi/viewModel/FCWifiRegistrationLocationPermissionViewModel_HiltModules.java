/*
 * Registers FCWifiRegistrationLocationPermissionViewModel with Hilt's view model map. BindsModule
 * binds the view model as a ViewModel under its lazy class key, and KeyModule adds the same key to
 * the key set Hilt checks to see which view models it can create.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FCWifiRegistrationLocationPermissionViewModel_HiltModules {
  private FCWifiRegistrationLocationPermissionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(FCWifiRegistrationLocationPermissionViewModel.class)
    public abstract ViewModel binds(FCWifiRegistrationLocationPermissionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(FCWifiRegistrationLocationPermissionViewModel.class)
    public static boolean provide() {
      // Marker value; only the key's presence in the set matters.
      return true;
    }
  }
}
