/*
 * Dagger factory for KeyModule's true flag. get boxes the result of provide, which delegates to
 * KeyModule.provide. create returns one shared instance.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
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

  // The holder class defers creating INSTANCE until create first touches it. JVM class
  // initialization makes that creation happen once and thread-safely.
  private static final class InstanceHolder {
    static final EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
