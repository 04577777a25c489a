/*
 * Registers ServersViewModel with Hilt's view model lookup through two Dagger modules. KeyModule
 * adds the class to the key set of known view models. BindsModule maps the same class key to the
 * injected ServersViewModel, exposed as a ViewModel.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServersViewModel_HiltModules {
  private ServersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    public static boolean provide() {
      // The value true carries no meaning of its own; the entry's presence in the key set is what
      // counts.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    public abstract ViewModel binds(ServersViewModel vm);
  }
}
