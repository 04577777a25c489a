/*
 * Builds the AccountHolderRepository binding for Dagger from four dependencies: a Context,
 * Preferences, an AccountHolder and an AuthRepository. Each dependency is held as a Provider and
 * resolved only when get() runs, then passed to RepositoriesModule.provideAccountHolderRepository.
 * The static create() and provideAccountHolderRepository() let callers build the factory or run
 * the provision directly, and the latter also rejects a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.api.auth.AuthRepository;
import io.evsavan.videos.domain.repositories.AccountHolderRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAccountHolderRepositoryFactory implements Factory<AccountHolderRepository> {
  private final RepositoriesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Named authHolderProvider, but it supplies the AccountHolder passed as the third argument of
   * the module method.
   */
  private final Provider<AccountHolder> authHolderProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public RepositoriesModule_ProvideAccountHolderRepositoryFactory(RepositoriesModule module,
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider,
      Provider<AccountHolder> authHolderProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.authHolderProvider = authHolderProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AccountHolderRepository get() {
    // Calls the four providers in argument order on every get(); whether each call yields a fresh
    // or a shared object depends on how those providers are scoped.
    return provideAccountHolderRepository(module, contextProvider.get(), preferencesProvider.get(), authHolderProvider.get(), authRepositoryProvider.get());
  }

  public static RepositoriesModule_ProvideAccountHolderRepositoryFactory create(
      RepositoriesModule module, Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<AccountHolder> authHolderProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new RepositoriesModule_ProvideAccountHolderRepositoryFactory(module, contextProvider, preferencesProvider, authHolderProvider, authRepositoryProvider);
  }

  public static AccountHolderRepository provideAccountHolderRepository(RepositoriesModule instance,
      Context context, Preferences sharedPreferenceModel, AccountHolder authHolder,
      AuthRepository authRepository) {
    // A null from the module makes checkNotNull throw NullPointerException with this message
    // rather than returning null.
    return Preconditions.checkNotNull(instance.provideAccountHolderRepository(context, sharedPreferenceModel, authHolder, authRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
