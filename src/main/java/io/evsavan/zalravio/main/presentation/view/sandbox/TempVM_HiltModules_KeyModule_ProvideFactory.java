/*
 * Serves the TempVM key string from KeyModule.provide as a Dagger Factory. One shared factory is
 * kept in a holder class that the JVM initialises on the first create call.
 */
package io.evsavan.zalravio.main.presentation.view.sandbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TempVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TempVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(TempVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TempVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TempVM_HiltModules_KeyModule_ProvideFactory();
  }
}
