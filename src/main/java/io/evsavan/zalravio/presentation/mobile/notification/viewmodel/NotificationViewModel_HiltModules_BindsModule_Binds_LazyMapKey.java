package io.evsavan.zalravio.presentation.mobile.notification.viewmodel;

/**
 * Holds the lazy class key name and field type for the view model map binding.
 */
@SuppressWarnings("nullness")
public final class NotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Refers to the type so shrinking keeps the class and its name stable for the lazy key.
   */
  static NotificationViewModel keepFieldType;

  /**
   * Must stay equal to the fully qualified name of NotificationViewModel, since the lazy class key
   * matches by this string.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.notification.viewmodel.NotificationViewModel";
}
