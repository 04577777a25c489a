/*
 * Builds AccountSettingsViewModel objects for Dagger by taking a SignOutUseCase and an
 * IAuthRepository from the two injected providers and passing them to the view model's
 * constructor. Each get call makes a new view model, while whether the dependencies are shared
 * depends on the providers handed to create.
 */
package io.evsavan.zalravio.accountsettings;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.SignOutUseCase;
import io.evsavan.zalravio.start.domain.IAuthRepository;

import javax.inject.Provider;

public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  private final Provider<SignOutUseCase> signOutUseCaseProvider;

  private final Provider<IAuthRepository> repositoryProvider;

  public AccountSettingsViewModel_Factory(Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<IAuthRepository> repositoryProvider) {
    this.signOutUseCaseProvider = signOutUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    // Each call asks both providers anew, in argument order: the sign-out use case first, then the
    // repository.
    return newInstance(signOutUseCaseProvider.get(), repositoryProvider.get());
  }

  public static AccountSettingsViewModel_Factory create(
      Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<IAuthRepository> repositoryProvider) {
    return new AccountSettingsViewModel_Factory(signOutUseCaseProvider, repositoryProvider);
  }

  public static AccountSettingsViewModel newInstance(SignOutUseCase signOutUseCase,
      IAuthRepository repository) {
    return new AccountSettingsViewModel(signOutUseCase, repository);
  }
}
