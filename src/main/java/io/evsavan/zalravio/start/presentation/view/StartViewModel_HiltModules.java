/*
 * Registers StartViewModel with Hilt's view-model lookup through two modules. BindsModule places
 * the view model into a map of ViewModel bindings keyed by its fully qualified class name.
 * KeyModule adds the same name to a set of known view-model keys. Both strings must match exactly
 * for a lookup by class name to find the binding.
 */
package io.evsavan.zalravio.start.presentation.view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StartViewModel_HiltModules {
  private StartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as the ViewModel type under the class-name key, so no separate
     * provider method is needed.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.start.presentation.view.StartViewModel")
    public abstract ViewModel binds(StartViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must stay identical to the string key on the binds method above.
      return "io.evsavan.zalravio.start.presentation.view.StartViewModel";
    }
  }
}
