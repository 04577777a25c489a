/*
 * Gives the BindsModule map key as EmailEntryViewModel's class name. keepFieldType keeps that
 * class referenced so the name stays valid.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel;

public final class EmailEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.start.viewModel.EmailEntryViewModel";

  static EmailEntryViewModel keepFieldType;
}
