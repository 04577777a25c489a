/*
 * Registers DashboardViewModel with Hilt. BindsModule binds the class into the HiltViewModelMap
 * map keyed by its fully qualified name. KeyModule adds that same name to the
 * HiltViewModelMap.KeySet set.
 */
package io.evsavan.zalravio.dashboard.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string is identical to the value KeyModule.provide returns, so both entries refer to
     * this view model.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel")
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, so exactly one name is added to the key set.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel";
    }
  }
}
