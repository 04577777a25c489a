/*
 * Dagger factory that builds AppsFlyerWrapper from a Context, a deeplink interactor and a
 * BuildConfigWrapper. create stores the three providers, and get reads a value from each and
 * passes them to newInstance, which calls the constructor. The factory keeps no instance of its
 * own, so each get call constructs a new wrapper. Callers that already hold the three values can
 * call newInstance directly and skip the providers.
 */
package io.evsavan.zalravio.deeplink.domain;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;

public final class AppsFlyerWrapper_Factory implements Factory<AppsFlyerWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * The constructor is private, so create is the only way to build this factory.
   */
  private AppsFlyerWrapper_Factory(Provider<Context> contextProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.contextProvider = contextProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public AppsFlyerWrapper get() {
    // The providers are read in constructor-parameter order: context, then interactor, then build
    // config.
    return newInstance(contextProvider.get(), deeplinkInteractorProvider.get(), buildConfigWrapperProvider.get());
  }

  public static AppsFlyerWrapper_Factory create(Provider<Context> contextProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new AppsFlyerWrapper_Factory(contextProvider, deeplinkInteractorProvider, buildConfigWrapperProvider);
  }

  public static AppsFlyerWrapper newInstance(Context context,
      IDeeplinkInteractor deeplinkInteractor, BuildConfigWrapper buildConfigWrapper) {
    return new AppsFlyerWrapper(context, deeplinkInteractor, buildConfigWrapper);
  }
}
