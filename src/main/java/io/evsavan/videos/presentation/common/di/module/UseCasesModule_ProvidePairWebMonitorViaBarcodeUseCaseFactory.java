/*
 * Supplies a PairWebMonitorViaBarcodeUseCase by resolving a PairRequestsRepository through its
 * provider and passing it to the module's providePairWebMonitorViaBarcodeUseCase. get() goes
 * through the static helper, which rejects null. It needs only the pairing repository, whereas the
 * device-pairing factory above also needs an API and Preferences.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository;
import io.evsavan.videos.domain.usecases.pairing.PairWebMonitorViaBarcodeUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvidePairWebMonitorViaBarcodeUseCaseFactory implements Factory<PairWebMonitorViaBarcodeUseCase> {
  private final UseCasesModule module;

  /**
   * Asked on every get(); whether the repository is shared with the device-pairing factory depends
   * on how the provider is bound.
   */
  private final Provider<PairRequestsRepository> pairRequestsRepositoryProvider;

  public UseCasesModule_ProvidePairWebMonitorViaBarcodeUseCaseFactory(UseCasesModule module, Provider<PairRequestsRepository> pairRequestsRepositoryProvider) {
    this.module = module;
    this.pairRequestsRepositoryProvider = pairRequestsRepositoryProvider;
  }

  @Override
  public PairWebMonitorViaBarcodeUseCase get() {
    return providePairWebMonitorViaBarcodeUseCase(module, pairRequestsRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidePairWebMonitorViaBarcodeUseCaseFactory create(UseCasesModule module, Provider<PairRequestsRepository> pairRequestsRepositoryProvider) {
    return new UseCasesModule_ProvidePairWebMonitorViaBarcodeUseCaseFactory(module, pairRequestsRepositoryProvider);
  }

  public static PairWebMonitorViaBarcodeUseCase providePairWebMonitorViaBarcodeUseCase(UseCasesModule instance, PairRequestsRepository pairRequestsRepository) {
    // Usable with a repository already in hand, and the non-null rule still applies.
    return Preconditions.checkNotNull(instance.providePairWebMonitorViaBarcodeUseCase(pairRequestsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
