/*
 * Registers MainViewModel with Hilt's view-model map through two Dagger modules. BindsModule binds
 * the class itself as a ViewModel under its class key, and KeyModule contributes true under that
 * same key to the HiltViewModelMap key set.
 */
package io.evsavan.zalravio.presentation.tv.main.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(
        MainViewModel.class)
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(
        MainViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
