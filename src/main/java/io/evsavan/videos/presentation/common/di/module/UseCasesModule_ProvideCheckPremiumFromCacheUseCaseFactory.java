/*
 * Builds a CheckPremiumFromCacheUseCase for Dagger from one CameraPhoneProfileRepository. get()
 * resolves the repository through its provider, and the static method then calls the module's
 * provideCheckPremiumFromCacheUseCase and rejects null. create() and the constructor only store
 * the module and the provider, so no dependency is touched until get() runs.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository;
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideCheckPremiumFromCacheUseCaseFactory implements Factory<CheckPremiumFromCacheUseCase> {
  private final UseCasesModule module;

  /**
   * This is the same repository type that the profile-and-cache factory further down resolves,
   * each through its own provider field.
   */
  private final Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider;

  public UseCasesModule_ProvideCheckPremiumFromCacheUseCaseFactory(UseCasesModule module, Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider) {
    this.module = module;
    this.cameraPhoneProfileRepositoryProvider = cameraPhoneProfileRepositoryProvider;
  }

  @Override
  public CheckPremiumFromCacheUseCase get() {
    return provideCheckPremiumFromCacheUseCase(module, cameraPhoneProfileRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideCheckPremiumFromCacheUseCaseFactory create(UseCasesModule module, Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider) {
    return new UseCasesModule_ProvideCheckPremiumFromCacheUseCaseFactory(module, cameraPhoneProfileRepositoryProvider);
  }

  /**
   * This can be called without a factory instance when the repository is already at hand, and the
   * null check applies on both paths.
   */
  public static CheckPremiumFromCacheUseCase provideCheckPremiumFromCacheUseCase(UseCasesModule instance, CameraPhoneProfileRepository cameraPhoneProfileRepository) {
    return Preconditions.checkNotNull(instance.provideCheckPremiumFromCacheUseCase(cameraPhoneProfileRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
