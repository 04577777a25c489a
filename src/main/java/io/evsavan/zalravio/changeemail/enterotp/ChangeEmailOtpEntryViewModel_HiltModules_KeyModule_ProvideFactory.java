/*
 * Exposes KeyModule.provide as a Dagger Factory of String through a single shared instance. Both
 * get and the static provide return the OTP entry view model's class-name key after a null check.
 */
package io.evsavan.zalravio.changeemail.enterotp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeEmailOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeEmailOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on the first create call, giving one lazily built instance
    // through thread-safe JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when a @Provides method yields null; KeyModule.provide
    // returns a constant.
    return Preconditions.checkNotNullFromProvides(ChangeEmailOtpEntryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChangeEmailOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeEmailOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
