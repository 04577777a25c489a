/*
 * Passes the shared link repository to the module's method for the prepare-link use case. get()
 * resolves the repository from its provider, the static provide method takes one already built,
 * and create matches the constructor.
 */
package io.evsavan.videos.presentation.features.sharinglink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.domain.usecases.sharing.PrepareSharingLinkObservableUseCase;
import javax.inject.Provider;

/**
 * Wraps SharingLinkUseCasesModule.providePrepareSharingLinkObservableUseCase(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class SharingLinkUseCasesModule_ProvidePrepareSharingLinkObservableUseCaseFactory implements Factory<PrepareSharingLinkObservableUseCase> {
  private final SharingLinkUseCasesModule module;

  /**
   * Held as a provider, so the repository is resolved only when get() runs, not when this factory
   * is built.
   */
  private final Provider<SharedLinkRepository> sharedLinkRepositoryProvider;

  public SharingLinkUseCasesModule_ProvidePrepareSharingLinkObservableUseCaseFactory(SharingLinkUseCasesModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    this.module = module;
    this.sharedLinkRepositoryProvider = sharedLinkRepositoryProvider;
  }

  @Override
  public PrepareSharingLinkObservableUseCase get() {
    // Each call asks the provider again; whether the same repository comes back depends on that
    // provider's scoping.
    return providePrepareSharingLinkObservableUseCase(module, sharedLinkRepositoryProvider.get());
  }

  public static SharingLinkUseCasesModule_ProvidePrepareSharingLinkObservableUseCaseFactory create(SharingLinkUseCasesModule module, Provider<SharedLinkRepository> sharedLinkRepositoryProvider) {
    return new SharingLinkUseCasesModule_ProvidePrepareSharingLinkObservableUseCaseFactory(module, sharedLinkRepositoryProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the message below if the module returns null,
   * so no null use case reaches the graph.
   */
  public static PrepareSharingLinkObservableUseCase providePrepareSharingLinkObservableUseCase(SharingLinkUseCasesModule instance, SharedLinkRepository sharedLinkRepository) {
    return Preconditions.checkNotNull(instance.providePrepareSharingLinkObservableUseCase(sharedLinkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
