/*
 * Binds CameraphoneStartViewModel into Hilt's string-keyed ViewModel map and adds the same fully
 * qualified class name to the matching key set. BindsModule supplies the map entry by aliasing the
 * injected ViewModel. KeyModule returns the key string. The two literals have to match character
 * for character.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraphoneStartViewModel_HiltModules {
  private CameraphoneStartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneStartViewModel")
    public abstract ViewModel binds(CameraphoneStartViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This key string must equal the @StringKey value on binds above.
      return "io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneStartViewModel";
    }
  }
}
