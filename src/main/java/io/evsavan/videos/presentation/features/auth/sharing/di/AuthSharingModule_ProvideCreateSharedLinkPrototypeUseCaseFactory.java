/*
 * Supplies CreateSharedLinkPrototypeUseCase by resolving a SharedLinkRepository from its provider
 * and passing it to AuthSharingModule.provideCreateSharedLinkPrototypeUseCase. A null result is
 * rejected. The static method also allows a direct call with an existing repository.
 */
package io.evsavan.videos.presentation.features.auth.sharing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPrototypeUseCase;

import javax.inject.Provider;

public final class AuthSharingModule_ProvideCreateSharedLinkPrototypeUseCaseFactory implements Factory<CreateSharedLinkPrototypeUseCase> {
  private final AuthSharingModule module;

  private final Provider<SharedLinkRepository> sharedLinkRepositoryProvider;

  public AuthSharingModule_ProvideCreateSharedLinkPrototypeUseCaseFactory(
      AuthSharingModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    this.module = module;
    this.sharedLinkRepositoryProvider = sharedLinkRepositoryProvider;
  }

  @Override
  public CreateSharedLinkPrototypeUseCase get() {
    // The repository is resolved anew on each get(), before the module method is called.
    return provideCreateSharedLinkPrototypeUseCase(module, sharedLinkRepositoryProvider.get());
  }

  public static AuthSharingModule_ProvideCreateSharedLinkPrototypeUseCaseFactory create(
      AuthSharingModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    return new AuthSharingModule_ProvideCreateSharedLinkPrototypeUseCaseFactory(module, sharedLinkRepositoryProvider);
  }

  public static CreateSharedLinkPrototypeUseCase provideCreateSharedLinkPrototypeUseCase(
      AuthSharingModule instance, SharedLinkRepository sharedLinkRepository) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideCreateSharedLinkPrototypeUseCase(sharedLinkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
