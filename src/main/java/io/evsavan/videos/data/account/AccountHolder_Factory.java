/*
 * Supplies AccountHolder to Dagger from a Preferences provider. The create method only stores the
 * provider, get builds a holder with a Preferences fetched on each call, and newInstance takes
 * Preferences directly.
 */
package io.evsavan.videos.data.account;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class AccountHolder_Factory implements Factory<AccountHolder> {
  private final Provider<Preferences> sharedPreferenceModelProvider;

  public AccountHolder_Factory(Provider<Preferences> sharedPreferenceModelProvider) {
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public AccountHolder get() {
    // Each get call constructs a new AccountHolder.
    return new AccountHolder(sharedPreferenceModelProvider.get());
  }

  public static AccountHolder_Factory create(
      Provider<Preferences> sharedPreferenceModelProvider) {
    return new AccountHolder_Factory(sharedPreferenceModelProvider);
  }

  public static AccountHolder newInstance(Preferences sharedPreferenceModel) {
    return new AccountHolder(sharedPreferenceModel);
  }
}
