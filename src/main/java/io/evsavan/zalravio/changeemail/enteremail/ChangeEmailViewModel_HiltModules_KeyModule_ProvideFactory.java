/*
 * Wraps KeyModule.provide as a Dagger Factory of String backed by one shared, stateless instance.
 * Both get and the static provide return the view model's class-name key after checking it is not
 * null.
 */
package io.evsavan.zalravio.changeemail.enteremail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized only when create is first called, so the single instance is
    // built lazily by thread-safe JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null; here the method
    // returns a constant string.
    return Preconditions.checkNotNullFromProvides(ChangeEmailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
