/*
 * Creates RetryViewModel objects from four Dagger providers: an HTTP-to-file logger, a
 * build-config wrapper, a device repository and an analytics sender. create stores the providers
 * once. Each get then resolves all four and hands them to newInstance, which callers can also use
 * directly when they already hold the dependencies.
 */
package io.evsavan.zalravio.presentation.mobile.retry;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.common.log.HttpToFileLogger;
import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.data.repository.DeviceRepository;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class RetryViewModel_Factory implements Factory<RetryViewModel> {
  /**
   * The fields hold providers rather than instances, so each dependency is resolved when a view
   * model is built, not when the factory is made.
   */
  private final Provider<HttpToFileLogger> httpLoggerProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private RetryViewModel_Factory(Provider<HttpToFileLogger> httpLoggerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.httpLoggerProvider = httpLoggerProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  @Override
  public RetryViewModel get() {
    // The providers are queried in constructor-argument order, so a change to RetryViewModel's
    // constructor has to be matched here and in newInstance.
    return newInstance(httpLoggerProvider.get(), buildConfigWrapperProvider.get(), deviceRepositoryProvider.get(), analyticsSenderProvider.get());
  }

  public static RetryViewModel_Factory create(Provider<HttpToFileLogger> httpLoggerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new RetryViewModel_Factory(httpLoggerProvider, buildConfigWrapperProvider, deviceRepositoryProvider, analyticsSenderProvider);
  }

  public static RetryViewModel newInstance(HttpToFileLogger httpLogger,
      BuildConfigWrapper buildConfigWrapper, DeviceRepository deviceRepository,
      IAnalyticsSender analyticsSender) {
    return new RetryViewModel(httpLogger, buildConfigWrapper, deviceRepository, analyticsSender);
  }
}
