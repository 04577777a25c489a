/*
 * Registers DownloadsViewModel with Hilt's view model lookup through two modules. One binds the
 * class into the map of ViewModel instances, and the other adds the same class key to the key set.
 */
package io.evsavan.zalravio.presentation.mobile.downloads;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadsViewModel_HiltModules {
  private DownloadsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(DownloadsViewModel.class)
    public abstract ViewModel binds(DownloadsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(DownloadsViewModel.class)
    public static boolean provide() {
      // The value is only a marker: the key alone records that the class belongs in the set.
      return true;
    }
  }
}
