/*
 * Produces a RefreshAuthTokenUseCase from an AccountHolderRepository resolved through its
 * provider, via the module's provideRefreshAuthTokenUseCase. The static helper, which get() also
 * uses, throws a NullPointerException rather than return null. It depends on the same repository
 * type as the GetAndSaveGaidUseCase factory, each through its own provider.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.AccountHolderRepository;
import io.evsavan.videos.domain.usecases.RefreshAuthTokenUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideRefreshAuthTokenUseCaseFactory implements Factory<RefreshAuthTokenUseCase> {
  private final UseCasesModule module;

  /**
   * Stored unresolved, so the repository is obtained only when get() runs and again on every call.
   */
  private final Provider<AccountHolderRepository> accountHolderRepositoryProvider;

  public UseCasesModule_ProvideRefreshAuthTokenUseCaseFactory(UseCasesModule module, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    this.module = module;
    this.accountHolderRepositoryProvider = accountHolderRepositoryProvider;
  }

  @Override
  public RefreshAuthTokenUseCase get() {
    return provideRefreshAuthTokenUseCase(module, accountHolderRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideRefreshAuthTokenUseCaseFactory create(UseCasesModule module, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    return new UseCasesModule_ProvideRefreshAuthTokenUseCaseFactory(module, accountHolderRepositoryProvider);
  }

  public static RefreshAuthTokenUseCase provideRefreshAuthTokenUseCase(UseCasesModule instance, AccountHolderRepository accountHolderRepository) {
    // A null from the module ends here with this message instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideRefreshAuthTokenUseCase(accountHolderRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
