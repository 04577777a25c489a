/*
 * Supplies a GetAndSaveGaidUseCase by resolving an AccountHolderRepository through its provider
 * and giving it to the module's provideGetAndSaveGaidUseCase. The static helper shared with get()
 * turns a null result into a NullPointerException. No state beyond the two stored references is
 * kept, so each get() asks the provider and the module again.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.AccountHolderRepository;
import io.evsavan.videos.domain.usecases.GetAndSaveGaidUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideGetAndSaveGaidUseCaseFactory implements Factory<GetAndSaveGaidUseCase> {
  private final UseCasesModule module;

  /**
   * This is the same repository type that the refresh-token factory below uses, but each factory
   * receives its own provider.
   */
  private final Provider<AccountHolderRepository> accountHolderRepositoryProvider;

  public UseCasesModule_ProvideGetAndSaveGaidUseCaseFactory(UseCasesModule module, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    this.module = module;
    this.accountHolderRepositoryProvider = accountHolderRepositoryProvider;
  }

  @Override
  public GetAndSaveGaidUseCase get() {
    return provideGetAndSaveGaidUseCase(module, accountHolderRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideGetAndSaveGaidUseCaseFactory create(UseCasesModule module, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    return new UseCasesModule_ProvideGetAndSaveGaidUseCaseFactory(module, accountHolderRepositoryProvider);
  }

  public static GetAndSaveGaidUseCase provideGetAndSaveGaidUseCase(UseCasesModule instance, AccountHolderRepository accountHolderRepository) {
    // The module method is called exactly once per invocation, and a null result stops here
    // instead of reaching the injection site.
    return Preconditions.checkNotNull(instance.provideGetAndSaveGaidUseCase(accountHolderRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
