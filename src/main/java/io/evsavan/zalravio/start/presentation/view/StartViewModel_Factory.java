/*
 * Builds StartViewModel objects from eight dependencies: shared preferences, analytics sender,
 * remote-config activation, main-screen-type interactor, auth checking, initial data fetch,
 * WebView availability, and build-config wrapper. The factory stores one provider per dependency.
 * On get() it draws a value from each provider and passes all eight to newInstance, which calls
 * the constructor. The static create method is only a wrapper around the constructor. newInstance
 * is the route for callers that already hold the dependency values. The argument order of the
 * constructor, create and newInstance must stay aligned, because the positions are matched by
 * place, not by name.
 */
package io.evsavan.zalravio.start.presentation.view;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.domain.repository.IWebViewAvailabilityRepository;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.nagibstream.domain.usecase.ActivateRemoteConfigUseCase;
import io.evsavan.zalravio.nagibstream.domain.usecase.AuthCheckingUseCase;
import io.evsavan.zalravio.nagibstream.domain.usecase.InitialDataFetchUseCase;

import javax.inject.Provider;

public final class StartViewModel_Factory implements Factory<StartViewModel> {
  /**
   * Supplies the shared-preferences wrapper, passed as the first constructor argument.
   */
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  /**
   * Supplies the use case that activates remote configuration; it is the third argument.
   */
  private final Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider;

  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  /**
   * Supplies the auth-checking use case; it is the fifth argument.
   */
  private final Provider<AuthCheckingUseCase> authCheckingUseCaseProvider;

  private final Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider;

  /**
   * Supplies the WebView availability repository; it is the seventh argument, just before the
   * build-config wrapper.
   */
  private final Provider<IWebViewAvailabilityRepository> webViewAvailabilityRepositoryProvider;

  private final Provider<BuildConfigWrapper> buildConfigProvider;

  public StartViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<AuthCheckingUseCase> authCheckingUseCaseProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<IWebViewAvailabilityRepository> webViewAvailabilityRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.activateRemoteConfigUseCaseProvider = activateRemoteConfigUseCaseProvider;
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.authCheckingUseCaseProvider = authCheckingUseCaseProvider;
    this.initialDataFetchUseCaseProvider = initialDataFetchUseCaseProvider;
    this.webViewAvailabilityRepositoryProvider = webViewAvailabilityRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public StartViewModel get() {
    // All eight providers are queried on every call, left to right, so each get() yields a new
    // view model. Whether its dependencies are shared depends on how each provider is scoped.
    return newInstance(sharedPrefsProvider.get(), analyticsSenderProvider.get(), activateRemoteConfigUseCaseProvider.get(), mainScreenTypeInteractorProvider.get(), authCheckingUseCaseProvider.get(), initialDataFetchUseCaseProvider.get(), webViewAvailabilityRepositoryProvider.get(), buildConfigProvider.get());
  }

  /**
   * Only wraps the given providers; no provider is queried until get() is called.
   */
  public static StartViewModel_Factory create(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<AuthCheckingUseCase> authCheckingUseCaseProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<IWebViewAvailabilityRepository> webViewAvailabilityRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigProvider) {
    return new StartViewModel_Factory(sharedPrefsProvider, analyticsSenderProvider, activateRemoteConfigUseCaseProvider, mainScreenTypeInteractorProvider, authCheckingUseCaseProvider, initialDataFetchUseCaseProvider, webViewAvailabilityRepositoryProvider, buildConfigProvider);
  }

  /**
   * Calls the constructor directly with already resolved values. If the constructor signature
   * changes, this method, get() and create must all change together.
   */
  public static StartViewModel newInstance(ISharedPrefWrapper sharedPrefs,
      IAnalyticsSender analyticsSender, ActivateRemoteConfigUseCase activateRemoteConfigUseCase,
      IMainScreenTypeInteractor mainScreenTypeInteractor, AuthCheckingUseCase authCheckingUseCase,
      InitialDataFetchUseCase initialDataFetchUseCase,
      IWebViewAvailabilityRepository webViewAvailabilityRepository, BuildConfigWrapper buildConfig) {
    return new StartViewModel(sharedPrefs, analyticsSender, activateRemoteConfigUseCase, mainScreenTypeInteractor, authCheckingUseCase, initialDataFetchUseCase, webViewAvailabilityRepository, buildConfig);
  }
}
