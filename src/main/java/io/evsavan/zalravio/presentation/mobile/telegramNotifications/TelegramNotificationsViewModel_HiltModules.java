/*
 * Registers TelegramNotificationsViewModel with Hilt's view-model lookup through two Dagger
 * modules keyed by the same lazy class key. BindsModule maps the key to the instance as a
 * ViewModel. KeyModule adds the key to Hilt's key set.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TelegramNotificationsViewModel_HiltModules {
  private TelegramNotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as a ViewModel, keyed by its class, in the map Hilt reads
     * when creating view models.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(TelegramNotificationsViewModel.class)
    public abstract ViewModel binds(TelegramNotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only marks the key as present in the key set.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(TelegramNotificationsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
