/*
 * Holds the fully qualified view-model class name as the lazy map key string for KeyModule's
 * key-set entry, with a typed static field referencing the class.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats;

public final class ManageChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ManageChatsViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats.ManageChatsViewModel";
}
