/*
 * Registers TestVM1 with Hilt's view model map through two Dagger modules: BindsModule puts the
 * injected instance into the ViewModel map under its class key, and KeyModule adds that same key
 * to the key set.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TestVM1_HiltModules {
  private TestVM1_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(TestVM1.class)
    public abstract ViewModel binds(TestVM1 vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(TestVM1.class)
    public static boolean provide() {
      // The value only marks presence; the key set cares about the key.
      return true;
    }
  }
}
