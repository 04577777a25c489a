/*
 * Serves the FeedbackViewModel key string from KeyModule through the Factory interface. get and
 * provide both reach KeyModule.provide, and checkNotNullFromProvides throws if that returns null.
 * create hands back one shared instance held by InstanceHolder, which is created on the holder's
 * first load.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FeedbackViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
