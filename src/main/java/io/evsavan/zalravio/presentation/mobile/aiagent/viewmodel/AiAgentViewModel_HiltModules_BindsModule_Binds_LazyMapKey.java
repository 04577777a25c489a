/*
 * Holds the binds method's @LazyClassKey as a class-name string, with a field of that class's
 * type.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel;

public final class AiAgentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("rawtypes")
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel.AiAgentViewModel";

  static AiAgentViewModel keepFieldType;
}
