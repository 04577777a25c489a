/*
 * Registers CameraphoneLinkSharingViewModel with Hilt's ViewModel map. BindsModule places the
 * injected instance in the string-keyed map. KeyModule adds the matching fully qualified class
 * name to the @HiltViewModelMap.KeySet set. Renaming or moving the class means changing both
 * literals together.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraphoneLinkSharingViewModel_HiltModules {
  private CameraphoneLinkSharingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneLinkSharingViewModel")
    public abstract ViewModel binds(CameraphoneLinkSharingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // The literal is never null, so the null check in the matching provide factory always
      // passes.
      return "io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneLinkSharingViewModel";
    }
  }
}
