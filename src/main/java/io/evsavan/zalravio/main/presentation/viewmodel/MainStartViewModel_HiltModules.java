/*
 * Holds the two Dagger modules that register MainStartViewModel with Hilt's view model lookup.
 * Both modules use the view model's fully qualified class name as the key.
 */
package io.evsavan.zalravio.main.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainStartViewModel_HiltModules {
  private MainStartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the injected MainStartViewModel into the Hilt view model map, using the class-name
     * string as its key. That string must match the one KeyModule returns.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.main.presentation.viewmodel.MainStartViewModel")
    public abstract ViewModel binds(MainStartViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class-name key to Hilt's key set. Without it the map entry above cannot be found.
     */
    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.main.presentation.viewmodel.MainStartViewModel";
    }
  }
}
