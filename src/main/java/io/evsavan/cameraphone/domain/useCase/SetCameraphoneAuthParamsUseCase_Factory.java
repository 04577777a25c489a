/*
 * The product of this factory is a dependency of CameraphoneRegistrationUseCase, whose factory
 * takes a provider of this type, so registration use cases can pull a newly built auth-params use
 * case through it.
 */
package io.evsavan.cameraphone.domain.useCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;
import io.evsavan.common.log.ZalravioCrashlyticsLogger;

/**
 * Builds a SetCameraphoneAuthParamsUseCase from local storage and a ZalravioCrashlyticsLogger,
 * resolved afresh on each get().
 */
public final class SetCameraphoneAuthParamsUseCase_Factory implements Factory<SetCameraphoneAuthParamsUseCase> {
  private final Provider<LocalStorageDataSource> localStorageDataSourceProvider;

  private final Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider;

  /**
   * Private, so create is the only entry. create stores the two providers without checking them,
   * so a null one fails only on the first get().
   */
  private SetCameraphoneAuthParamsUseCase_Factory(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider) {
    this.localStorageDataSourceProvider = localStorageDataSourceProvider;
    this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
  }

  @Override
  public SetCameraphoneAuthParamsUseCase get() {
    return newInstance(localStorageDataSourceProvider.get(), crashlyticsLoggerProvider.get());
  }

  public static SetCameraphoneAuthParamsUseCase_Factory create(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider) {
    return new SetCameraphoneAuthParamsUseCase_Factory(localStorageDataSourceProvider, crashlyticsLoggerProvider);
  }

  /**
   * Takes the already resolved storage and logger, in the constructor's order, for callers that
   * bypass providers.
   */
  public static SetCameraphoneAuthParamsUseCase newInstance(
      LocalStorageDataSource localStorageDataSource, ZalravioCrashlyticsLogger crashlyticsLogger) {
    return new SetCameraphoneAuthParamsUseCase(localStorageDataSource, crashlyticsLogger);
  }
}
