/*
 * Supplies ShouldSendDateOfStartingOfLastRecordingEventUseCase to Dagger from a single dependency,
 * the DateOfStartingOfLastRecordingRepository. get() resolves the repository Provider and hands
 * it, with the stored module, to the static provide method. That method calls UseCasesModule and
 * refuses a null result. The same repository Provider type also feeds
 * UseCasesModule_ProvideUpdateDateOfStartingOfLastRecordingEventUseCaseFactory, so both use cases
 * read from whatever repository that Provider returns.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository;
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfStartingOfLastRecordingEventUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideShouldSendDateOfStartingOfLastRecordingEventUseCaseFactory implements Factory<ShouldSendDateOfStartingOfLastRecordingEventUseCase> {
  private final UseCasesModule module;

  private final Provider<DateOfStartingOfLastRecordingRepository> dateOfStartingOfLastRecordingRepositoryProvider;

  public UseCasesModule_ProvideShouldSendDateOfStartingOfLastRecordingEventUseCaseFactory(UseCasesModule module, Provider<DateOfStartingOfLastRecordingRepository> dateOfStartingOfLastRecordingRepositoryProvider) {
    this.module = module;
    this.dateOfStartingOfLastRecordingRepositoryProvider = dateOfStartingOfLastRecordingRepositoryProvider;
  }

  @Override
  public ShouldSendDateOfStartingOfLastRecordingEventUseCase get() {
    // There is no caching: two get() calls mean two module calls and two repository lookups.
    return provideShouldSendDateOfStartingOfLastRecordingEventUseCase(module, dateOfStartingOfLastRecordingRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideShouldSendDateOfStartingOfLastRecordingEventUseCaseFactory create(UseCasesModule module, Provider<DateOfStartingOfLastRecordingRepository> dateOfStartingOfLastRecordingRepositoryProvider) {
    return new UseCasesModule_ProvideShouldSendDateOfStartingOfLastRecordingEventUseCaseFactory(module, dateOfStartingOfLastRecordingRepositoryProvider);
  }

  public static ShouldSendDateOfStartingOfLastRecordingEventUseCase provideShouldSendDateOfStartingOfLastRecordingEventUseCase(UseCasesModule instance, DateOfStartingOfLastRecordingRepository dateOfStartingOfLastRecordingRepository) {
    // Static so that code holding a concrete repository can build the use case without wrapping it
    // in a Provider. It still fails with NullPointerException on a null result.
    return Preconditions.checkNotNull(instance.provideShouldSendDateOfStartingOfLastRecordingEventUseCase(dateOfStartingOfLastRecordingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
