package io.evsavan.zalravio.presentation.mobile.notification.viewmodel;

/**
 * Holds the lazy class key name and field type for the view model key binding.
 */
@SuppressWarnings("nullness")
public final class NotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps a reference to the type so the class is retained under its name when the code is shrunk.
   */
  static NotificationViewModel keepFieldType;

  /**
   * Must match the fully qualified class name used by the binds map key for the same view model.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.notification.viewmodel.NotificationViewModel";
}
