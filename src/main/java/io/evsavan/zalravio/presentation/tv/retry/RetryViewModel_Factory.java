/*
 * Builds RetryViewModel instances for the dependency graph. The create method wraps a logger
 * provider and a build-config provider. Each get call pulls one HttpToFileLogger and one
 * BuildConfigWrapper from them and passes both to newInstance, which calls the RetryViewModel
 * constructor.
 */
package io.evsavan.zalravio.presentation.tv.retry;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.common.log.HttpToFileLogger;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class RetryViewModel_Factory implements Factory<RetryViewModel> {
  private final Provider<HttpToFileLogger> httpLoggerProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private RetryViewModel_Factory(Provider<HttpToFileLogger> httpLoggerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.httpLoggerProvider = httpLoggerProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public RetryViewModel get() {
    // Both providers are asked again on every call, so each call returns a new RetryViewModel.
    // Whether it gets a shared or a fresh logger depends on how those providers are scoped.
    return newInstance(httpLoggerProvider.get(), buildConfigWrapperProvider.get());
  }

  public static RetryViewModel_Factory create(Provider<HttpToFileLogger> httpLoggerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new RetryViewModel_Factory(httpLoggerProvider, buildConfigWrapperProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, with no providers
   * involved.
   */
  public static RetryViewModel newInstance(HttpToFileLogger httpLogger,
      BuildConfigWrapper buildConfigWrapper) {
    return new RetryViewModel(httpLogger, buildConfigWrapper);
  }
}
