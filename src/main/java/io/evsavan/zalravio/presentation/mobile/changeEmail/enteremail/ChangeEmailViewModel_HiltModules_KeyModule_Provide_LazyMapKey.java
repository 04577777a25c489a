/*
 * Holds the class-name string that keys the KeyModule key-set entry, along with a static field
 * typed as the view model.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail;

public final class ChangeEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChangeEmailViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail.ChangeEmailViewModel";
}
