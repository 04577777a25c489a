/*
 * Registers DeeplinkViewModel with Hilt's view-model support through two Dagger modules.
 * BindsModule puts the instance into the HiltViewModelMap under the view model's fully qualified
 * class name, and KeyModule adds that same name to the key set. Both modules use the identical
 * string as the key.
 */
package io.evsavan.zalravio.deeplink.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeeplinkViewModel_HiltModules {
  private DeeplinkViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.deeplink.presentation.viewmodel.DeeplinkViewModel")
    public abstract ViewModel binds(DeeplinkViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.deeplink.presentation.viewmodel.DeeplinkViewModel";
    }
  }
}
