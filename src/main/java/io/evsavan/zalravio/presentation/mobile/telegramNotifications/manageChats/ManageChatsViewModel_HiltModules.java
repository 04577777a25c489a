/*
 * Registers ManageChatsViewModel with Hilt's view-model lookup through two Dagger modules sharing
 * one lazy class key. BindsModule maps the key to the instance as a ViewModel. KeyModule adds the
 * key to the key set.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManageChatsViewModel_HiltModules {
  private ManageChatsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as a ViewModel under its class key in Hilt's view-model map.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(ManageChatsViewModel.class)
    public abstract ViewModel binds(ManageChatsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only records that the key exists in the key set.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(ManageChatsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
