/*
 * Supplies the FeedbackBottomSheetViewModel key string to Dagger. Both get() and the static
 * provide() call KeyModule.provide and reject a null result with an exception. create returns one
 * shared instance, which is built when the holder class is first used.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FeedbackBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FeedbackBottomSheetViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FeedbackBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
