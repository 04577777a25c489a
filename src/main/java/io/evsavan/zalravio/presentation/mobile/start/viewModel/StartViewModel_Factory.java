/*
 * Builds StartViewModel instances for Dagger from seven dependency providers: shared preferences,
 * analytics, build config and four start-up use cases. create only stores the providers. Each get
 * call pulls one value from every provider and hands the seven values to newInstance, which calls
 * the view model constructor. newInstance is also usable directly with dependencies already built,
 * skipping the providers.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase;
import io.evsavan.zalravio.start.domain.usecase.AuthCheckingUseCase;
import io.evsavan.zalravio.start.domain.usecase.CheckForceUpdateUseCase;
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase;

public final class StartViewModel_Factory implements Factory<StartViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider;

  private final Provider<AuthCheckingUseCase> authCheckingUseCaseProvider;

  private final Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private final Provider<CheckForceUpdateUseCase> checkForceUpdateUseCaseProvider;

  /**
   * Private, so create is the only entry point. It stores the providers without calling them, so
   * none of the use cases is built until get runs.
   */
  private StartViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider,
      Provider<AuthCheckingUseCase> authCheckingUseCaseProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<CheckForceUpdateUseCase> checkForceUpdateUseCaseProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.activateRemoteConfigUseCaseProvider = activateRemoteConfigUseCaseProvider;
    this.authCheckingUseCaseProvider = authCheckingUseCaseProvider;
    this.initialDataFetchUseCaseProvider = initialDataFetchUseCaseProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.checkForceUpdateUseCaseProvider = checkForceUpdateUseCaseProvider;
  }

  @Override
  public StartViewModel get() {
    // The seven providers are read in constructor parameter order, and every call returns a fresh
    // view model. Any sharing of the use cases or wrappers between calls is decided by the
    // providers, not by this factory.
    return newInstance(sharedPrefsProvider.get(), analyticsSenderProvider.get(), activateRemoteConfigUseCaseProvider.get(), authCheckingUseCaseProvider.get(), initialDataFetchUseCaseProvider.get(), buildConfigWrapperProvider.get(), checkForceUpdateUseCaseProvider.get());
  }

  /**
   * Static, so wiring code can obtain the factory without an instance. The providers are passed
   * through unchanged.
   */
  public static StartViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider,
      Provider<AuthCheckingUseCase> authCheckingUseCaseProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<CheckForceUpdateUseCase> checkForceUpdateUseCaseProvider) {
    return new StartViewModel_Factory(sharedPrefsProvider, analyticsSenderProvider, activateRemoteConfigUseCaseProvider, authCheckingUseCaseProvider, initialDataFetchUseCaseProvider, buildConfigWrapperProvider, checkForceUpdateUseCaseProvider);
  }

  /**
   * Parameter order matches the StartViewModel constructor, and get relies on that same order. A
   * constructor change therefore has to be reflected here, in get, in create and in the fields.
   */
  public static StartViewModel newInstance(ISharedPrefWrapper sharedPrefs,
      IAnalyticsSender analyticsSender,
      ActivateRemoteConfigUseCase activateRemoteConfigUseCase,
      AuthCheckingUseCase authCheckingUseCase,
      InitialDataFetchUseCase initialDataFetchUseCase, BuildConfigWrapper buildConfigWrapper,
      CheckForceUpdateUseCase checkForceUpdateUseCase) {
    return new StartViewModel(sharedPrefs, analyticsSender, activateRemoteConfigUseCase, authCheckingUseCase, initialDataFetchUseCase, buildConfigWrapper, checkForceUpdateUseCase);
  }
}
