/*
 * Builds StartViewModel instances from six providers: shared preferences, analytics sender,
 * remote-config activation, auth checking, initial data fetch and build config. The create method
 * stores them in the private constructor's parameter order. Each get call resolves all six and
 * hands them to newInstance, which forwards them unchanged to the StartViewModel constructor. No
 * view model is cached, so every get yields a new one.
 */
package io.evsavan.zalravio.presentation.tv.start.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase;
import io.evsavan.zalravio.start.domain.usecase.AuthCheckingUseCase;
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase;

public final class StartViewModel_Factory implements Factory<StartViewModel> {
  /**
   * The six provider fields are set only in the constructor and never change afterwards. Each one
   * is read once per get call.
   */
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider;

  private final Provider<AuthCheckingUseCase> authCheckingUseCaseProvider;

  private final Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private StartViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider,
      Provider<AuthCheckingUseCase> authCheckingUseCaseProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.activateRemoteConfigUseCaseProvider = activateRemoteConfigUseCaseProvider;
    this.authCheckingUseCaseProvider = authCheckingUseCaseProvider;
    this.initialDataFetchUseCaseProvider = initialDataFetchUseCaseProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public StartViewModel get() {
    // The providers are resolved left to right in declaration order, so any side effects of
    // building the use cases happen in that order. A provider that throws stops construction
    // before the view model exists.
    return newInstance(sharedPrefsProvider.get(), analyticsSenderProvider.get(), activateRemoteConfigUseCaseProvider.get(), authCheckingUseCaseProvider.get(), initialDataFetchUseCaseProvider.get(), buildConfigWrapperProvider.get());
  }

  /**
   * The constructor is private, so this method is the only way to obtain a factory. Its parameters
   * must keep the same order as the constructor's, because they are forwarded positionally.
   */
  public static StartViewModel_Factory create(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider,
      Provider<AuthCheckingUseCase> authCheckingUseCaseProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new StartViewModel_Factory(sharedPrefsProvider, analyticsSenderProvider, activateRemoteConfigUseCaseProvider, authCheckingUseCaseProvider, initialDataFetchUseCaseProvider, buildConfigWrapperProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds. The six arguments
   * go to the constructor in exactly this order, so reordering the constructor requires changing
   * this call and the one in get.
   */
  public static StartViewModel newInstance(ISharedPrefWrapper sharedPrefs,
      IAnalyticsSender analyticsSender, ActivateRemoteConfigUseCase activateRemoteConfigUseCase,
      AuthCheckingUseCase authCheckingUseCase, InitialDataFetchUseCase initialDataFetchUseCase,
      BuildConfigWrapper buildConfigWrapper) {
    return new StartViewModel(sharedPrefs, analyticsSender, activateRemoteConfigUseCase, authCheckingUseCase, initialDataFetchUseCase, buildConfigWrapper);
  }
}
