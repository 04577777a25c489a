/*
 * Registers ChangeEmailViewModel with Hilt's view model lookup through two Dagger modules, both
 * keyed by the same class.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeEmailViewModel_HiltModules {
  private ChangeEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected view model as a plain ViewModel entry in the Hilt view model map, under
     * its class key.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(ChangeEmailViewModel.class)
    public abstract ViewModel binds(ChangeEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(ChangeEmailViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the key set matters, so the value is a constant true.
      return true;
    }
  }
}
