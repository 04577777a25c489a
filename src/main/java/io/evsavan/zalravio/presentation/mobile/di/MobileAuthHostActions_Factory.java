/*
 * Builds MobileAuthHostActions objects for dependency injection: the factory holds one provider of
 * the bottom sheet navigator, and each get() call pulls a navigator from it and passes it to
 * newInstance, which calls the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MobileAuthHostActions_Factory implements Factory<MobileAuthHostActions> {
  // This provider is queried again on every get(), so whether separate instances share one
  // navigator depends on how this provider is scoped.
  private final Provider<FBottomSheetNavigator> bottomSheetNavigatorProvider;

  private MobileAuthHostActions_Factory(Provider<FBottomSheetNavigator> bottomSheetNavigatorProvider) {
    this.bottomSheetNavigatorProvider = bottomSheetNavigatorProvider;
  }

  @Override
  public MobileAuthHostActions get() {
    return newInstance(bottomSheetNavigatorProvider.get());
  }

  public static MobileAuthHostActions_Factory create(
      Provider<FBottomSheetNavigator> bottomSheetNavigatorProvider) {
    return new MobileAuthHostActions_Factory(bottomSheetNavigatorProvider);
  }

  public static MobileAuthHostActions newInstance(FBottomSheetNavigator bottomSheetNavigator) {
    return new MobileAuthHostActions(bottomSheetNavigator);
  }
}
