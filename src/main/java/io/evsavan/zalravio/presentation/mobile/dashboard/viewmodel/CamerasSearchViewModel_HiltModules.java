/*
 * Registers CamerasSearchViewModel with Hilt through a binds module and a key module, both keyed
 * by the view model class.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel;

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

    /**
     * Binds the injected view model into the Hilt view model map as a plain ViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(CamerasSearchViewModel.class)
    public abstract ViewModel binds(CamerasSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(CamerasSearchViewModel.class)
    public static boolean provide() {
      // The key set records only which classes are present, so the value is always true.
      return true;
    }
  }
}
