/*
 * Registers OtpEntryViewModel for Hilt's view-model lookup. BindsModule puts the instance into a
 * map keyed by the class's fully qualified name, and KeyModule adds that same name to a key set.
 */
package io.evsavan.zalravio.start.presentation.view.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OtpEntryViewModel_HiltModules {
  private OtpEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.start.presentation.view.auth.OtpEntryViewModel")
    public abstract ViewModel binds(OtpEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey in BindsModule character for character, or the
      // key-set entry and the map entry name different keys.
      return "io.evsavan.zalravio.start.presentation.view.auth.OtpEntryViewModel";
    }
  }
}
