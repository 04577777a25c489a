/*
 * Builds ChangeEmailOtpEntryViewModel from an injected CustomersRepository and an email that the
 * caller supplies at creation time. It does not implement Dagger's Factory because get needs that
 * argument.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enterotp;

import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.repository.CustomersRepository;

public final class ChangeEmailOtpEntryViewModel_Factory {
  private final Provider<CustomersRepository> customersRepositoryProvider;

  private ChangeEmailOtpEntryViewModel_Factory(
      Provider<CustomersRepository> customersRepositoryProvider) {
    this.customersRepositoryProvider = customersRepositoryProvider;
  }

  /**
   * Fetches the repository anew on each call and pairs it with the caller's email.
   */
  public ChangeEmailOtpEntryViewModel get(String email) {
    return newInstance(customersRepositoryProvider.get(), email);
  }

  public static ChangeEmailOtpEntryViewModel_Factory create(
      Provider<CustomersRepository> customersRepositoryProvider) {
    return new ChangeEmailOtpEntryViewModel_Factory(customersRepositoryProvider);
  }

  /**
   * Fixes the argument order: repository first, then email.
   */
  public static ChangeEmailOtpEntryViewModel newInstance(CustomersRepository customersRepository,
      String email) {
    return new ChangeEmailOtpEntryViewModel(customersRepository, email);
  }
}
