/*
 * Registers ServersViewModel with Hilt's ViewModel lookup through two Dagger modules. BindsModule
 * adds the instance to the HiltViewModelMap map, keyed by the ServersViewModel class. KeyModule
 * adds a true entry under the same key to the key set, which marks the class as a Hilt view model.
 */
package io.evsavan.zalravio.presentation.tv.servers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServersViewModel_HiltModules {
  private ServersViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    public abstract ViewModel binds(ServersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
