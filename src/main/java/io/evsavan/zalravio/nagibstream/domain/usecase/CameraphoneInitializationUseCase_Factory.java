/*
 * Builds CameraphoneInitializationUseCase objects from a held provider of
 * ICameraManagementRepository. get() asks the provider for a repository and passes it to
 * newInstance, which calls the use case constructor. create() is a static alias for the
 * constructor.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraphoneInitializationUseCase_Factory implements Factory<CameraphoneInitializationUseCase> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraphoneInitializationUseCase_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public CameraphoneInitializationUseCase get() {
    // Returns a new use case on every call; whether the repository is shared depends on how the
    // provider is scoped.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static CameraphoneInitializationUseCase_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CameraphoneInitializationUseCase_Factory(cameraManagementRepositoryProvider);
  }

  public static CameraphoneInitializationUseCase newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new CameraphoneInitializationUseCase(cameraManagementRepository);
  }
}
