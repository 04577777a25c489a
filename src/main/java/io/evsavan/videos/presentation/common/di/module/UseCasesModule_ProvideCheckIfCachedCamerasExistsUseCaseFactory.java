/*
 * Builds a GetCachedCamerasUseCase by taking a CamerasRepository from its provider and passing it
 * to the module's provideCheckIfCachedCamerasExistsUseCase. get() and outside callers that already
 * hold a resolved repository both go through the static method, so a null result is refused on
 * either path. The constructor and create() only store references.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.domain.usecases.GetCachedCamerasUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideCheckIfCachedCamerasExistsUseCaseFactory implements Factory<GetCachedCamerasUseCase> {
  private final UseCasesModule module;

  private final Provider<CamerasRepository> cameraRepositoryProvider;

  public UseCasesModule_ProvideCheckIfCachedCamerasExistsUseCaseFactory(UseCasesModule module, Provider<CamerasRepository> cameraRepositoryProvider) {
    this.module = module;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  @Override
  public GetCachedCamerasUseCase get() {
    // The repository is requested from its provider inside every call, so this factory keeps no
    // use case or repository of its own between calls.
    return provideCheckIfCachedCamerasExistsUseCase(module, cameraRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideCheckIfCachedCamerasExistsUseCaseFactory create(UseCasesModule module, Provider<CamerasRepository> cameraRepositoryProvider) {
    return new UseCasesModule_ProvideCheckIfCachedCamerasExistsUseCaseFactory(module, cameraRepositoryProvider);
  }

  public static GetCachedCamerasUseCase provideCheckIfCachedCamerasExistsUseCase(UseCasesModule instance, CamerasRepository cameraRepository) {
    return Preconditions.checkNotNull(instance.provideCheckIfCachedCamerasExistsUseCase(cameraRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
