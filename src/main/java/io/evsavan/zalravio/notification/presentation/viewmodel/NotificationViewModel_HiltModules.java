/*
 * Registers NotificationViewModel with Hilt by adding it to the ViewModel map and adding its fully
 * qualified class name to the key set, both under the same string.
 */
package io.evsavan.zalravio.notification.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationViewModel_HiltModules {
  private NotificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.notification.presentation.viewmodel.NotificationViewModel")
    public abstract ViewModel binds(NotificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Provided statically, so Dagger never needs a KeyModule instance, which the private
     * constructor also forbids.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {

      return "io.evsavan.zalravio.notification.presentation.viewmodel.NotificationViewModel";
    }
  }
}
