/*
 * Creates MainActivityViewModel objects from four providers: the AppsFlyer wrapper, deep-link
 * interactor, build-config wrapper and shared-preferences wrapper. create stores the providers.
 * Each get asks every provider once, in that order, and passes the values to newInstance, which
 * calls the view model constructor. The factory holds only providers, so each get yields a
 * separate view model.
 */
package io.evsavan.zalravio.presentation;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  /**
   * Each provider field pairs with one constructor parameter of the view model.
   */
  private final Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private MainActivityViewModel_Factory(Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.appsFlyerWrapperProvider = appsFlyerWrapperProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Providers are resolved in constructor parameter order. An exception from any of them stops
    // construction and propagates to the caller.
    return newInstance(appsFlyerWrapperProvider.get(), deeplinkInteractorProvider.get(), buildConfigWrapperProvider.get(), sharedPrefWrapperProvider.get());
  }

  /**
   * Stores the providers without resolving them, so dependencies are created only when get runs.
   */
  public static MainActivityViewModel_Factory create(
      Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new MainActivityViewModel_Factory(appsFlyerWrapperProvider, deeplinkInteractorProvider, buildConfigWrapperProvider, sharedPrefWrapperProvider);
  }

  /**
   * Builds the view model straight from already-resolved dependencies, skipping the providers.
   */
  public static MainActivityViewModel newInstance(IAppsFlyerWrapper appsFlyerWrapper,
      IDeeplinkInteractor deeplinkInteractor, BuildConfigWrapper buildConfigWrapper,
      ISharedPrefWrapper sharedPrefWrapper) {
    return new MainActivityViewModel(appsFlyerWrapper, deeplinkInteractor, buildConfigWrapper, sharedPrefWrapper);
  }
}
