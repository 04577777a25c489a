/*
 * Supplies UpdateDateOfViewerLaunchingUseCase to Dagger by resolving a
 * DateOfViewerLaunchingRepository and passing it to UseCasesModule's provide method. The module
 * and the repository Provider are stored once. Every get() reads the Provider and calls the module
 * again through the static provide method, whose null check keeps a null use case from being
 * injected.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository;
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfViewerLaunchingUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideUpdateDateOfViewerLaunchingUseCaseFactory implements Factory<UpdateDateOfViewerLaunchingUseCase> {
  private final UseCasesModule module;

  private final Provider<DateOfViewerLaunchingRepository> dateOfViewerLaunchingRepositoryProvider;

  public UseCasesModule_ProvideUpdateDateOfViewerLaunchingUseCaseFactory(UseCasesModule module, Provider<DateOfViewerLaunchingRepository> dateOfViewerLaunchingRepositoryProvider) {
    this.module = module;
    this.dateOfViewerLaunchingRepositoryProvider = dateOfViewerLaunchingRepositoryProvider;
  }

  @Override
  public UpdateDateOfViewerLaunchingUseCase get() {
    // The repository is resolved before the module is called; if the Provider throws, the module
    // method never runs.
    return provideUpdateDateOfViewerLaunchingUseCase(module, dateOfViewerLaunchingRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideUpdateDateOfViewerLaunchingUseCaseFactory create(UseCasesModule module, Provider<DateOfViewerLaunchingRepository> dateOfViewerLaunchingRepositoryProvider) {
    return new UseCasesModule_ProvideUpdateDateOfViewerLaunchingUseCaseFactory(module, dateOfViewerLaunchingRepositoryProvider);
  }

  public static UpdateDateOfViewerLaunchingUseCase provideUpdateDateOfViewerLaunchingUseCase(UseCasesModule instance, DateOfViewerLaunchingRepository dateOfViewerLaunchingRepository) {
    // Usable without a factory instance when a repository is already at hand.
    return Preconditions.checkNotNull(instance.provideUpdateDateOfViewerLaunchingUseCase(dateOfViewerLaunchingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
