/*
 * Assembles FetchCameraTimelapseSettingsUseCase for Dagger from two dependencies, a
 * TimelapseDataSource and a TimelapseRepository, each held behind its own provider. create stores
 * both providers, and get resolves them and passes the results to newInstance, which calls the use
 * case constructor.
 */
package io.evsavan.zalravio.timelapse.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.timelapse.domain.repository.TimelapseRepository;
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource;

public final class FetchCameraTimelapseSettingsUseCase_Factory implements Factory<FetchCameraTimelapseSettingsUseCase> {
  private final Provider<TimelapseDataSource> dataSourceProvider;

  private final Provider<TimelapseRepository> repoProvider;

  private FetchCameraTimelapseSettingsUseCase_Factory(
      Provider<TimelapseDataSource> dataSourceProvider,
      Provider<TimelapseRepository> repoProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public FetchCameraTimelapseSettingsUseCase get() {
    // Argument order matters: newInstance and the constructor take the data source first and the
    // repository second, matching the provider fields.
    return newInstance(dataSourceProvider.get(), repoProvider.get());
  }

  public static FetchCameraTimelapseSettingsUseCase_Factory create(
      Provider<TimelapseDataSource> dataSourceProvider,
      Provider<TimelapseRepository> repoProvider) {
    return new FetchCameraTimelapseSettingsUseCase_Factory(dataSourceProvider, repoProvider);
  }

  public static FetchCameraTimelapseSettingsUseCase newInstance(TimelapseDataSource dataSource,
      TimelapseRepository repo) {
    return new FetchCameraTimelapseSettingsUseCase(dataSource, repo);
  }
}
