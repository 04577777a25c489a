/*
 * Builds CameraphoneRegistrationUseCase from local storage, the REST API repository and
 * SetCameraphoneAuthParamsUseCase. The last dependency is itself a use case reached through a
 * provider. If create is given SetCameraphoneAuthParamsUseCase_Factory for it, each get() here in
 * turn builds a fresh auth-params use case. Each get() resolves the three providers in order and
 * calls newInstance with the results.
 */
package io.evsavan.cameraphone.domain.useCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;
import io.evsavan.cameraphone.domain.repository.RestApiRepository;

public final class CameraphoneRegistrationUseCase_Factory implements Factory<CameraphoneRegistrationUseCase> {
  private final Provider<LocalStorageDataSource> localStorageDataSourceProvider;

  private final Provider<RestApiRepository> restApiRepositoryProvider;

  /**
   * Held as a provider, so the auth-params use case is built only when a registration use case is
   * requested.
   */
  private final Provider<SetCameraphoneAuthParamsUseCase> setCameraphoneAuthParamsUseCaseProvider;

  private CameraphoneRegistrationUseCase_Factory(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<RestApiRepository> restApiRepositoryProvider,
      Provider<SetCameraphoneAuthParamsUseCase> setCameraphoneAuthParamsUseCaseProvider) {
    this.localStorageDataSourceProvider = localStorageDataSourceProvider;
    this.restApiRepositoryProvider = restApiRepositoryProvider;
    this.setCameraphoneAuthParamsUseCaseProvider = setCameraphoneAuthParamsUseCaseProvider;
  }

  @Override
  public CameraphoneRegistrationUseCase get() {
    // Storage, the REST repository and the auth-params use case are resolved left to right. A
    // throw from any provider aborts the build before the constructor runs.
    return newInstance(localStorageDataSourceProvider.get(), restApiRepositoryProvider.get(), setCameraphoneAuthParamsUseCaseProvider.get());
  }

  public static CameraphoneRegistrationUseCase_Factory create(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<RestApiRepository> restApiRepositoryProvider,
      Provider<SetCameraphoneAuthParamsUseCase> setCameraphoneAuthParamsUseCaseProvider) {
    return new CameraphoneRegistrationUseCase_Factory(localStorageDataSourceProvider, restApiRepositoryProvider, setCameraphoneAuthParamsUseCaseProvider);
  }

  public static CameraphoneRegistrationUseCase newInstance(
      LocalStorageDataSource localStorageDataSource, RestApiRepository restApiRepository,
      SetCameraphoneAuthParamsUseCase setCameraphoneAuthParamsUseCase) {
    return new CameraphoneRegistrationUseCase(localStorageDataSource, restApiRepository, setCameraphoneAuthParamsUseCase);
  }
}
