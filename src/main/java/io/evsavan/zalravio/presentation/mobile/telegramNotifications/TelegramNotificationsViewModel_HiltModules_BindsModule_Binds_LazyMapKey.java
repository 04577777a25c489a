/*
 * Holds the fully qualified view-model class name as the lazy map key string for BindsModule's
 * binding, with a typed static field referencing the class.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications;

public final class TelegramNotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TelegramNotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsViewModel";
}
