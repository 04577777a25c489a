/*
 * Builds AccountSettingsViewModel instances from a sign-out use case provider and an auth
 * repository provider. The create method stores both providers. Each get call resolves them and
 * passes the results to newInstance, which calls the constructor in that order.
 */
package io.evsavan.zalravio.presentation.tv.settings.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase;
import io.evsavan.zalravio.start.domain.repository.AuthRepository;

public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  private final Provider<SignOutUseCase> signOutUseCaseProvider;

  private final Provider<AuthRepository> repositoryProvider;

  private AccountSettingsViewModel_Factory(Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<AuthRepository> repositoryProvider) {
    this.signOutUseCaseProvider = signOutUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    // Both providers are resolved on every call, so each get returns a new
    // AccountSettingsViewModel.
    return newInstance(signOutUseCaseProvider.get(), repositoryProvider.get());
  }

  public static AccountSettingsViewModel_Factory create(
      Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<AuthRepository> repositoryProvider) {
    return new AccountSettingsViewModel_Factory(signOutUseCaseProvider, repositoryProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds. The sign-out use
   * case comes first and the repository second.
   */
  public static AccountSettingsViewModel newInstance(SignOutUseCase signOutUseCase,
      AuthRepository repository) {
    return new AccountSettingsViewModel(signOutUseCase, repository);
  }
}
