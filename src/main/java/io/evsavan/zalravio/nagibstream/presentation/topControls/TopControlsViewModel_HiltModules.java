/*
 * Registers TopControlsViewModel with Hilt. BindsModule maps its class name to the instance in the
 * ViewModel map, and KeyModule contributes that name to the key set Hilt checks. The two strings
 * must stay equal.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TopControlsViewModel_HiltModules {
  private TopControlsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete type as a ViewModel with no method body needed. The map key is the fully
     * qualified class name.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.topControls.TopControlsViewModel")
    public abstract ViewModel binds(TopControlsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.topControls.TopControlsViewModel";
    }
  }
}
