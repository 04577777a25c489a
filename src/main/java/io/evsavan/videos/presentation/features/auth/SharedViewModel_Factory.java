/*
 * Builds SharedViewModel instances for Dagger from an AccountService provider. get pulls an
 * AccountService from the provider on each call and passes it to newInstance, which calls the
 * constructor directly; create only wraps the provider.
 */
package io.evsavan.videos.presentation.features.auth;

import dagger.internal.Factory;

import io.evsavan.videos.data.account.AccountService;

import javax.inject.Provider;

public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  private final Provider<AccountService> authModelProvider;

  public SharedViewModel_Factory(Provider<AccountService> authModelProvider) {
    this.authModelProvider = authModelProvider;
  }

  @Override
  public SharedViewModel get() {
    return newInstance(authModelProvider.get());
  }

  public static SharedViewModel_Factory create(Provider<AccountService> authModelProvider) {
    return new SharedViewModel_Factory(authModelProvider);
  }

  public static SharedViewModel newInstance(AccountService authModel) {
    return new SharedViewModel(authModel);
  }
}
