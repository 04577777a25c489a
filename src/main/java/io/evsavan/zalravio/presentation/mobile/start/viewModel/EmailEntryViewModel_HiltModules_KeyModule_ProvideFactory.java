/*
 * Exposes KeyModule's fixed true marker as a stateless Dagger Factory. get and provide both
 * delegate to KeyModule.provide.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel;

import dagger.internal.Factory;

public final class EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailEntryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the single instance until create is first called, and the JVM's
   * class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
