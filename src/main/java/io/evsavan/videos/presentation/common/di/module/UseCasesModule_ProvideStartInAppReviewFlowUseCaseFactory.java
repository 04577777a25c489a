/*
 * Supplies StartInAppReviewFlowUseCase to Dagger from an InAppReviewRepository and a
 * DatesOfMonitorLaunchingRepository. Both Providers are kept from construction. get() resolves
 * them and calls UseCasesModule's provide method through the static helper, which rejects a null
 * result with a NullPointerException.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository;
import io.evsavan.videos.domain.repositories.InAppReviewRepository;
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideStartInAppReviewFlowUseCaseFactory implements Factory<StartInAppReviewFlowUseCase> {
  private final UseCasesModule module;

  /**
   * Yields the InAppReviewRepository, which the module method takes as its first argument under
   * the name requestReviewRepository.
   */
  private final Provider<InAppReviewRepository> requestReviewRepositoryProvider;

  private final Provider<DatesOfMonitorLaunchingRepository> datesOfMonitorLaunchingRepositoryProvider;

  public UseCasesModule_ProvideStartInAppReviewFlowUseCaseFactory(UseCasesModule module, Provider<InAppReviewRepository> requestReviewRepositoryProvider, Provider<DatesOfMonitorLaunchingRepository> datesOfMonitorLaunchingRepositoryProvider) {
    this.module = module;
    this.requestReviewRepositoryProvider = requestReviewRepositoryProvider;
    this.datesOfMonitorLaunchingRepositoryProvider = datesOfMonitorLaunchingRepositoryProvider;
  }

  @Override
  public StartInAppReviewFlowUseCase get() {
    // The review repository is resolved before the monitor-launching one. Both are fetched fresh
    // on every call, since this class caches nothing.
    return provideStartInAppReviewFlowUseCase(module, requestReviewRepositoryProvider.get(), datesOfMonitorLaunchingRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideStartInAppReviewFlowUseCaseFactory create(UseCasesModule module, Provider<InAppReviewRepository> requestReviewRepositoryProvider, Provider<DatesOfMonitorLaunchingRepository> datesOfMonitorLaunchingRepositoryProvider) {
    return new UseCasesModule_ProvideStartInAppReviewFlowUseCaseFactory(module, requestReviewRepositoryProvider, datesOfMonitorLaunchingRepositoryProvider);
  }

  public static StartInAppReviewFlowUseCase provideStartInAppReviewFlowUseCase(UseCasesModule instance, InAppReviewRepository requestReviewRepository, DatesOfMonitorLaunchingRepository datesOfMonitorLaunchingRepository) {
    // Callers that already hold both repositories can use this directly and skip the Providers;
    // the null check still applies.
    return Preconditions.checkNotNull(instance.provideStartInAppReviewFlowUseCase(requestReviewRepository, datesOfMonitorLaunchingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
