/*
 * Passes the shared link repository to the module's method for the use case that reads the sharing
 * link package. get() resolves the repository from its provider, the static provide method takes
 * one directly, and create matches the constructor.
 */
package io.evsavan.videos.presentation.features.sharinglink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.domain.usecases.sharing.GetSharingLinkPackageObservableUseCase;
import javax.inject.Provider;

/**
 * Wraps SharingLinkUseCasesModule.provideGetSharingLinkPackageObservableUseCase(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class SharingLinkUseCasesModule_ProvideGetSharingLinkPackageObservableUseCaseFactory implements Factory<GetSharingLinkPackageObservableUseCase> {
  private final SharingLinkUseCasesModule module;

  /**
   * Held as a provider, so the repository is resolved only when get() runs, not when this factory
   * is built.
   */
  private final Provider<SharedLinkRepository> sharedLinkRepositoryProvider;

  public SharingLinkUseCasesModule_ProvideGetSharingLinkPackageObservableUseCaseFactory(SharingLinkUseCasesModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    this.module = module;
    this.sharedLinkRepositoryProvider = sharedLinkRepositoryProvider;
  }

  @Override
  public GetSharingLinkPackageObservableUseCase get() {
    // Each call asks the provider again; whether the same repository comes back depends on that
    // provider's scoping.
    return provideGetSharingLinkPackageObservableUseCase(module, sharedLinkRepositoryProvider.get());
  }

  public static SharingLinkUseCasesModule_ProvideGetSharingLinkPackageObservableUseCaseFactory create(SharingLinkUseCasesModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    return new SharingLinkUseCasesModule_ProvideGetSharingLinkPackageObservableUseCaseFactory(module, sharedLinkRepositoryProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the message below if the module returns null,
   * so a null use case never reaches injection.
   */
  public static GetSharingLinkPackageObservableUseCase provideGetSharingLinkPackageObservableUseCase(SharingLinkUseCasesModule instance, SharedLinkRepository sharedLinkRepository) {
    return Preconditions.checkNotNull(instance.provideGetSharingLinkPackageObservableUseCase(sharedLinkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
