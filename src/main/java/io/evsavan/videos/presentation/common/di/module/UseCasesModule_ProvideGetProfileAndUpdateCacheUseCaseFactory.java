/*
 * Produces a GetProfileAndSaveToCacheUseCase through the module's
 * provideGetProfileAndUpdateCacheUseCase, feeding it a CameraPhoneProfileRepository resolved from
 * the stored provider. Each get() resolves the repository again and goes through the static
 * helper, which throws a NullPointerException instead of returning null. The premium-check factory
 * above depends on the same repository type.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository;
import io.evsavan.videos.domain.usecases.GetProfileAndSaveToCacheUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideGetProfileAndUpdateCacheUseCaseFactory implements Factory<GetProfileAndSaveToCacheUseCase> {
  private final UseCasesModule module;

  /**
   * Kept as a provider so the repository is resolved per call to get() and never at construction.
   */
  private final Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider;

  public UseCasesModule_ProvideGetProfileAndUpdateCacheUseCaseFactory(UseCasesModule module, Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider) {
    this.module = module;
    this.cameraPhoneProfileRepositoryProvider = cameraPhoneProfileRepositoryProvider;
  }

  @Override
  public GetProfileAndSaveToCacheUseCase get() {
    // The module method name and the returned type differ, and this line is where the two are tied
    // together.
    return provideGetProfileAndUpdateCacheUseCase(module, cameraPhoneProfileRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideGetProfileAndUpdateCacheUseCaseFactory create(UseCasesModule module, Provider<CameraPhoneProfileRepository> cameraPhoneProfileRepositoryProvider) {
    return new UseCasesModule_ProvideGetProfileAndUpdateCacheUseCaseFactory(module, cameraPhoneProfileRepositoryProvider);
  }

  public static GetProfileAndSaveToCacheUseCase provideGetProfileAndUpdateCacheUseCase(UseCasesModule instance, CameraPhoneProfileRepository cameraPhoneProfileRepository) {
    // Callable on its own with a ready repository, and the null rule still holds.
    return Preconditions.checkNotNull(instance.provideGetProfileAndUpdateCacheUseCase(cameraPhoneProfileRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
