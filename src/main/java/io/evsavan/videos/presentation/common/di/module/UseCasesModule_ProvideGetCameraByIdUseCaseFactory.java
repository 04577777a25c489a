/*
 * Supplies a GetCameraByIdUseCase built by the module's provideGetCameraByIdUseCase from a
 * SimpleCamerasRepository. The repository is resolved through its provider on each get() and
 * passed through the static helper, which turns a null result into a NullPointerException. Unlike
 * the camera-list factory, this one depends on SimpleCamerasRepository, not CamerasRepository.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository;
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideGetCameraByIdUseCaseFactory implements Factory<GetCameraByIdUseCase> {
  private final UseCasesModule module;

  /**
   * Only this provider is consulted, so no other repository is resolved when building this use
   * case.
   */
  private final Provider<SimpleCamerasRepository> simpleCamerasRepositoryProvider;

  public UseCasesModule_ProvideGetCameraByIdUseCaseFactory(UseCasesModule module, Provider<SimpleCamerasRepository> simpleCamerasRepositoryProvider) {
    this.module = module;
    this.simpleCamerasRepositoryProvider = simpleCamerasRepositoryProvider;
  }

  @Override
  public GetCameraByIdUseCase get() {
    return provideGetCameraByIdUseCase(module, simpleCamerasRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideGetCameraByIdUseCaseFactory create(UseCasesModule module, Provider<SimpleCamerasRepository> simpleCamerasRepositoryProvider) {
    return new UseCasesModule_ProvideGetCameraByIdUseCaseFactory(module, simpleCamerasRepositoryProvider);
  }

  public static GetCameraByIdUseCase provideGetCameraByIdUseCase(UseCasesModule instance, SimpleCamerasRepository simpleCamerasRepository) {
    // Accepts an already resolved repository, so a caller can bypass the provider and still get
    // the null check.
    return Preconditions.checkNotNull(instance.provideGetCameraByIdUseCase(simpleCamerasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
