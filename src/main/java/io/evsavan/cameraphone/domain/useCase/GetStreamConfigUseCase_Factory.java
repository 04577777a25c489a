/*
 * Builds GetStreamConfigUseCase from the REST API repository, local storage and an
 * AppPackageInfoProvider. create captures the three providers. Each get() resolves them in that
 * order and passes the results to newInstance, which calls the constructor. newInstance also
 * serves callers that already hold the three values.
 */
package io.evsavan.cameraphone.domain.useCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;
import io.evsavan.cameraphone.domain.providers.AppPackageInfoProvider;
import io.evsavan.cameraphone.domain.repository.RestApiRepository;

public final class GetStreamConfigUseCase_Factory implements Factory<GetStreamConfigUseCase> {
  private final Provider<RestApiRepository> restApiRepositoryProvider;

  private final Provider<LocalStorageDataSource> localStorageDataSourceProvider;

  /**
   * Wraps the AppPackageInfoProvider type in a dagger Provider. get() unwraps one level and passes
   * the AppPackageInfoProvider itself to the constructor.
   */
  private final Provider<AppPackageInfoProvider> appPackageInfoProvider;

  private GetStreamConfigUseCase_Factory(Provider<RestApiRepository> restApiRepositoryProvider,
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<AppPackageInfoProvider> appPackageInfoProvider) {
    this.restApiRepositoryProvider = restApiRepositoryProvider;
    this.localStorageDataSourceProvider = localStorageDataSourceProvider;
    this.appPackageInfoProvider = appPackageInfoProvider;
  }

  @Override
  public GetStreamConfigUseCase get() {
    // The REST repository is resolved first, then storage, then package info; left-to-right
    // evaluation fixes this order, and a failing provider leaves the rest unqueried.
    return newInstance(restApiRepositoryProvider.get(), localStorageDataSourceProvider.get(), appPackageInfoProvider.get());
  }

  public static GetStreamConfigUseCase_Factory create(
      Provider<RestApiRepository> restApiRepositoryProvider,
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<AppPackageInfoProvider> appPackageInfoProvider) {
    return new GetStreamConfigUseCase_Factory(restApiRepositoryProvider, localStorageDataSourceProvider, appPackageInfoProvider);
  }

  public static GetStreamConfigUseCase newInstance(RestApiRepository restApiRepository,
      LocalStorageDataSource localStorageDataSource, AppPackageInfoProvider appPackageInfoProvider) {
    return new GetStreamConfigUseCase(restApiRepository, localStorageDataSource, appPackageInfoProvider);
  }
}
