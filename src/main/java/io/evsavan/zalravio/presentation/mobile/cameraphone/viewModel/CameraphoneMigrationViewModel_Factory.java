/*
 * Builds CameraphoneMigrationViewModel instances from an injected MigrateCameraphoneUseCase and a
 * cameraphone id chosen at run time. The use case is read from the stored provider on each get
 * call, and the id comes from the caller. The Factory_Impl wrapper uses this class to serve the
 * view model's Factory interface.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameraphone.domain.MigrateCameraphoneUseCase;

public final class CameraphoneMigrationViewModel_Factory {
  private final Provider<MigrateCameraphoneUseCase> migrateCameraphoneUseCaseProvider;

  private CameraphoneMigrationViewModel_Factory(
      Provider<MigrateCameraphoneUseCase> migrateCameraphoneUseCaseProvider) {
    this.migrateCameraphoneUseCaseProvider = migrateCameraphoneUseCaseProvider;
  }

  /**
   * Passes the id through untouched, with no check for null or empty values.
   */
  public CameraphoneMigrationViewModel get(String cameraphoneId) {
    return newInstance(migrateCameraphoneUseCaseProvider.get(), cameraphoneId);
  }

  public static CameraphoneMigrationViewModel_Factory create(
      Provider<MigrateCameraphoneUseCase> migrateCameraphoneUseCaseProvider) {
    return new CameraphoneMigrationViewModel_Factory(migrateCameraphoneUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold a use case.
   */
  public static CameraphoneMigrationViewModel newInstance(
      MigrateCameraphoneUseCase migrateCameraphoneUseCase, String cameraphoneId) {
    return new CameraphoneMigrationViewModel(migrateCameraphoneUseCase, cameraphoneId);
  }
}
