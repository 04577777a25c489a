/*
 * Supplies the EmailEntryViewModel key string. create hands out one lazily built shared instance,
 * and get and provide both delegate to KeyModule.provide.
 */
package io.evsavan.zalravio.start.presentation.view.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so a null key fails here instead
    // of entering the key set.
    return Preconditions.checkNotNullFromProvides(EmailEntryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
