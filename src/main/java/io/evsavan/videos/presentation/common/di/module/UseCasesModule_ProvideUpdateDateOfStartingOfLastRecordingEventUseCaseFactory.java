/*
 * Supplies UpdateDateOfStartingOfLastRecordingEventUseCase to Dagger from a
 * DateOfStartingOfLastRecordingRepository. get() resolves that repository and calls
 * UseCasesModule's provide method through the static helper, which fails with a
 * NullPointerException if the module returns null. The factory keeps only the module and the
 * Provider. Each get() asks both again, so whether callers share one use case depends on what the
 * module and Provider return.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository;
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfStartingOfLastRecordingEventUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideUpdateDateOfStartingOfLastRecordingEventUseCaseFactory implements Factory<UpdateDateOfStartingOfLastRecordingEventUseCase> {
  private final UseCasesModule module;

  /**
   * The same Provider type feeds
   * UseCasesModule_ProvideShouldSendDateOfStartingOfLastRecordingEventUseCaseFactory.
   */
  private final Provider<DateOfStartingOfLastRecordingRepository> dateOfStartingOfLastRecordingRepositoryProvider;

  public UseCasesModule_ProvideUpdateDateOfStartingOfLastRecordingEventUseCaseFactory(UseCasesModule module, Provider<DateOfStartingOfLastRecordingRepository> dateOfStartingOfLastRecordingRepositoryProvider) {
    this.module = module;
    this.dateOfStartingOfLastRecordingRepositoryProvider = dateOfStartingOfLastRecordingRepositoryProvider;
  }

  @Override
  public UpdateDateOfStartingOfLastRecordingEventUseCase get() {
    return provideUpdateDateOfStartingOfLastRecordingEventUseCase(module, dateOfStartingOfLastRecordingRepositoryProvider.get());
  }

  /**
   * Same as the constructor, with no argument checks, so a null Provider fails only at get().
   */
  public static UseCasesModule_ProvideUpdateDateOfStartingOfLastRecordingEventUseCaseFactory create(UseCasesModule module, Provider<DateOfStartingOfLastRecordingRepository> dateOfStartingOfLastRecordingRepositoryProvider) {
    return new UseCasesModule_ProvideUpdateDateOfStartingOfLastRecordingEventUseCaseFactory(module, dateOfStartingOfLastRecordingRepositoryProvider);
  }

  public static UpdateDateOfStartingOfLastRecordingEventUseCase provideUpdateDateOfStartingOfLastRecordingEventUseCase(UseCasesModule instance, DateOfStartingOfLastRecordingRepository dateOfStartingOfLastRecordingRepository) {
    return Preconditions.checkNotNull(instance.provideUpdateDateOfStartingOfLastRecordingEventUseCase(dateOfStartingOfLastRecordingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
