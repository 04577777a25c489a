/*
 * Builds DeeplinkViewModel for Dagger from three providers holding the IAppsFlyerWrapper, the
 * IDeeplinkInteractor and the BuildConfigWrapper. get resolves all three at call time, in
 * constructor argument order, and passes them to newInstance. Each call therefore yields a new
 * view model built from whatever the providers return at that moment.
 */
package io.evsavan.zalravio.deeplink.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;

import javax.inject.Provider;

public final class DeeplinkViewModel_Factory implements Factory<DeeplinkViewModel> {
  private final Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<BuildConfigWrapper> buildConfigProvider;

  public DeeplinkViewModel_Factory(Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<BuildConfigWrapper> buildConfigProvider) {
    this.appsFlyerWrapperProvider = appsFlyerWrapperProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public DeeplinkViewModel get() {
    // Providers are queried left to right; if one throws, the later ones are never resolved and no
    // view model is created.
    return newInstance(appsFlyerWrapperProvider.get(), deeplinkInteractorProvider.get(), buildConfigProvider.get());
  }

  public static DeeplinkViewModel_Factory create(
      Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<BuildConfigWrapper> buildConfigProvider) {
    return new DeeplinkViewModel_Factory(appsFlyerWrapperProvider, deeplinkInteractorProvider, buildConfigProvider);
  }

  /**
   * Argument order must match the DeeplinkViewModel constructor; the three dependencies have
   * distinct types, so a swap would fail to compile.
   */
  public static DeeplinkViewModel newInstance(IAppsFlyerWrapper appsFlyerWrapper,
      IDeeplinkInteractor deeplinkInteractor, BuildConfigWrapper buildConfig) {
    return new DeeplinkViewModel(appsFlyerWrapper, deeplinkInteractor, buildConfig);
  }
}
