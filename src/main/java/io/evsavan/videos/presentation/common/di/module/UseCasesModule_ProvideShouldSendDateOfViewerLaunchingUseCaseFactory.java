/*
 * Supplies ShouldSendDateOfViewerLaunchingUseCase to Dagger by resolving a
 * DateOfViewerLaunchingRepository and passing it to UseCasesModule's provide method. The stored
 * module and Provider are the only state. get() reads both on every call and routes through the
 * static provide method, whose null check turns a null module result into a NullPointerException.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository;
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfViewerLaunchingUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideShouldSendDateOfViewerLaunchingUseCaseFactory implements Factory<ShouldSendDateOfViewerLaunchingUseCase> {
  private final UseCasesModule module;

  /**
   * Queried once per get(). The same Provider type is taken by the factory for
   * UpdateDateOfViewerLaunchingUseCase.
   */
  private final Provider<DateOfViewerLaunchingRepository> dateOfViewerLaunchingRepositoryProvider;

  public UseCasesModule_ProvideShouldSendDateOfViewerLaunchingUseCaseFactory(UseCasesModule module, Provider<DateOfViewerLaunchingRepository> dateOfViewerLaunchingRepositoryProvider) {
    this.module = module;
    this.dateOfViewerLaunchingRepositoryProvider = dateOfViewerLaunchingRepositoryProvider;
  }

  @Override
  public ShouldSendDateOfViewerLaunchingUseCase get() {
    return provideShouldSendDateOfViewerLaunchingUseCase(module, dateOfViewerLaunchingRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor. Neither checks its arguments, so a null module only fails
   * later, inside get().
   */
  public static UseCasesModule_ProvideShouldSendDateOfViewerLaunchingUseCaseFactory create(UseCasesModule module, Provider<DateOfViewerLaunchingRepository> dateOfViewerLaunchingRepositoryProvider) {
    return new UseCasesModule_ProvideShouldSendDateOfViewerLaunchingUseCaseFactory(module, dateOfViewerLaunchingRepositoryProvider);
  }

  public static ShouldSendDateOfViewerLaunchingUseCase provideShouldSendDateOfViewerLaunchingUseCase(UseCasesModule instance, DateOfViewerLaunchingRepository dateOfViewerLaunchingRepository) {
    return Preconditions.checkNotNull(instance.provideShouldSendDateOfViewerLaunchingUseCase(dateOfViewerLaunchingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
