/*
 * Registers DeviceRegistrationTypeSelectionViewModel with Hilt's view model map. BindsModule binds
 * the class into the ViewModel map under its class key, and KeyModule adds the same LazyClassKey
 * to the key set.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceRegistrationTypeSelectionViewModel_HiltModules {
  /**
   * The private constructor prevents instantiation, because this outer class only groups the two
   * modules.
   */
  private DeviceRegistrationTypeSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(DeviceRegistrationTypeSelectionViewModel.class)
    public abstract ViewModel binds(DeviceRegistrationTypeSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(DeviceRegistrationTypeSelectionViewModel.class)
    public static boolean provide() {
      // The key set is built as a map, so each entry needs a value, and this entry's value is
      // true.
      return true;
    }
  }
}
