/*
 * Two Dagger modules register AboutViewModel with Hilt's view-model lookup. BindsModule maps the
 * key string to the view model as a ViewModel through @Binds, and KeyModule adds the same string
 * to the HiltViewModelMap key set. Private constructors keep the modules and the outer holder from
 * being instantiated, since only their abstract or static methods are used.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.settings.presentation.viewmodel.AboutViewModel")
    public abstract ViewModel binds(AboutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.settings.presentation.viewmodel.AboutViewModel";
    }
  }
}
