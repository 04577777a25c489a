/*
 * Groups two Dagger modules that register MainActivityViewModel under the same lazy class key. One
 * binds the instance into the Hilt view model map, and the other marks the key in its key set.
 */
package io.evsavan.zalravio.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainActivityViewModel_HiltModules {
  private MainActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Dagger maps the key to the view model itself, so no method body is needed.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(
        MainActivityViewModel.class
    )
    public abstract ViewModel binds(MainActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true for this key, which is the entry placed in the key set.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(
        MainActivityViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
