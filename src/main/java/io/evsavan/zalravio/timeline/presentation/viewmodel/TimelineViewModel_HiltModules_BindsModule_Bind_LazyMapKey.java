/*
 * Holds the class-name string used as the lazy map key for the BindsModule binding.
 */
package io.evsavan.zalravio.timeline.presentation.viewmodel;

public final class TimelineViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static TimelineViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel";
}
