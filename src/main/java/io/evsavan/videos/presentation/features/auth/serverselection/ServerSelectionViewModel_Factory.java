/*
 * A Dagger Factory that builds a new ServerSelectionViewModel on each get() call. It resolves one
 * value from each of four providers and passes them in the constructor's order: account service,
 * auth repository, account holder, preferences. The create method only stores the providers, and
 * nothing is resolved until get() runs. newInstance lets a caller construct the ViewModel directly
 * from values it already has.
 */
package io.evsavan.videos.presentation.features.auth.serverselection;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.api.auth.AuthRepository;

import javax.inject.Provider;

public final class ServerSelectionViewModel_Factory implements Factory<ServerSelectionViewModel> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AccountHolder> authHolderProvider;

  private final Provider<Preferences> sharedPreferenceModelProvider;

  public ServerSelectionViewModel_Factory(Provider<AccountService> accountServiceProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<AccountHolder> authHolderProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.authHolderProvider = authHolderProvider;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public ServerSelectionViewModel get() {
    // All four providers are called on every get(), so each ViewModel receives whatever instances
    // their scopes give.
    return newInstance(accountServiceProvider.get(), authRepositoryProvider.get(), authHolderProvider.get(), sharedPreferenceModelProvider.get());
  }

  public static ServerSelectionViewModel_Factory create(
      Provider<AccountService> accountServiceProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AccountHolder> authHolderProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    return new ServerSelectionViewModel_Factory(accountServiceProvider, authRepositoryProvider, authHolderProvider, sharedPreferenceModelProvider);
  }

  /**
   * Returns a fresh instance on each call. This class does no caching.
   */
  public static ServerSelectionViewModel newInstance(AccountService accountService,
      AuthRepository authService, AccountHolder authHolder, Preferences sharedPreferenceModel) {
    return new ServerSelectionViewModel(accountService, authService, authHolder, sharedPreferenceModel);
  }
}
