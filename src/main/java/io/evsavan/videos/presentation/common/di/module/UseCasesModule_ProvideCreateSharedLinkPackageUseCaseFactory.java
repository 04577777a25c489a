/*
 * Produces a CreateSharedLinkPackageUseCase by resolving a SharedLinkRepository from its provider
 * and passing it to the module's provideCreateSharedLinkPackageUseCase. The factory stores only
 * the module and the provider. Each get() goes through the static helper, which throws rather than
 * return null.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPackageUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideCreateSharedLinkPackageUseCaseFactory implements Factory<CreateSharedLinkPackageUseCase> {
  private final UseCasesModule module;

  /**
   * Resolved lazily: the provider is asked only inside get() and never at construction, so
   * building the factory does not build the repository.
   */
  private final Provider<SharedLinkRepository> sharedLinkRepositoryProvider;

  public UseCasesModule_ProvideCreateSharedLinkPackageUseCaseFactory(UseCasesModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    this.module = module;
    this.sharedLinkRepositoryProvider = sharedLinkRepositoryProvider;
  }

  @Override
  public CreateSharedLinkPackageUseCase get() {
    return provideCreateSharedLinkPackageUseCase(module, sharedLinkRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor, and a factory made either way behaves identically.
   */
  public static UseCasesModule_ProvideCreateSharedLinkPackageUseCaseFactory create(UseCasesModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    return new UseCasesModule_ProvideCreateSharedLinkPackageUseCaseFactory(module, sharedLinkRepositoryProvider);
  }

  public static CreateSharedLinkPackageUseCase provideCreateSharedLinkPackageUseCase(UseCasesModule instance, SharedLinkRepository sharedLinkRepository) {
    return Preconditions.checkNotNull(instance.provideCreateSharedLinkPackageUseCase(sharedLinkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
