/*
 * Supplies GetArchiveFragmentsFlowUseCase to Dagger from a single ArchiveFragmentsDataSource
 * provider. get() resolves the provider and hands the value to newInstance, which calls the
 * constructor.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments;

import dagger.internal.Factory;

import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource;

import javax.inject.Provider;

public final class GetArchiveFragmentsFlowUseCase_Factory implements Factory<GetArchiveFragmentsFlowUseCase> {
  private final Provider<ArchiveFragmentsDataSource> archiveFragmentsDataSourceProvider;

  public GetArchiveFragmentsFlowUseCase_Factory(
      Provider<ArchiveFragmentsDataSource> archiveFragmentsDataSourceProvider) {
    this.archiveFragmentsDataSourceProvider = archiveFragmentsDataSourceProvider;
  }

  @Override
  public GetArchiveFragmentsFlowUseCase get() {
    // The data source is resolved again on each get() call. Whether instances share one data
    // source therefore depends on the scope of the provider that was passed to create.
    return newInstance(archiveFragmentsDataSourceProvider.get());
  }

  public static GetArchiveFragmentsFlowUseCase_Factory create(
      Provider<ArchiveFragmentsDataSource> archiveFragmentsDataSourceProvider) {
    return new GetArchiveFragmentsFlowUseCase_Factory(archiveFragmentsDataSourceProvider);
  }

  public static GetArchiveFragmentsFlowUseCase newInstance(
      ArchiveFragmentsDataSource archiveFragmentsDataSource) {
    return new GetArchiveFragmentsFlowUseCase(archiveFragmentsDataSource);
  }
}
