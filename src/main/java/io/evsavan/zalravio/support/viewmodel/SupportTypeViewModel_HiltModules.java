/*
 * Registers SupportTypeViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule maps the view model as a ViewModel under its fully qualified class name, and
 * KeyModule adds the same name to a key set.
 */
package io.evsavan.zalravio.support.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SupportTypeViewModel_HiltModules {
  private SupportTypeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string that KeyModule.provide returns, or a lookup by that key will
     * not match this binding.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.support.viewmodel.SupportTypeViewModel")
    public abstract ViewModel binds(SupportTypeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.support.viewmodel.SupportTypeViewModel";
    }
  }
}
