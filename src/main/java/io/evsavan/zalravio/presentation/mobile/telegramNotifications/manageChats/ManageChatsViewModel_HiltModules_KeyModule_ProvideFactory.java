/*
 * Supplies KeyModule's constant true flag as a Dagger Factory<Boolean>; get boxes the static
 * provide result, which forwards to KeyModule.provide.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats;

import dagger.internal.Factory;

public final class ManageChatsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManageChatsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so every caller shares one instance, created lazily by the holder class on first
    // use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageChatsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ManageChatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageChatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
