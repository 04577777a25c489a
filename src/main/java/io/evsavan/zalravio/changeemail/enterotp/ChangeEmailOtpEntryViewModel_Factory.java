/*
 * Supplies ChangeEmailOtpEntryViewModel instances to Dagger. The constructor keeps a provider for
 * the customers repository. Each get resolves one repository from it and hands it to newInstance,
 * which calls the view model constructor.
 */
package io.evsavan.zalravio.changeemail.enterotp;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.repository.CustomersRepository;

import javax.inject.Provider;

public final class ChangeEmailOtpEntryViewModel_Factory implements Factory<ChangeEmailOtpEntryViewModel> {
  private final Provider<CustomersRepository> customersRepositoryProvider;

  public ChangeEmailOtpEntryViewModel_Factory(
      Provider<CustomersRepository> customersRepositoryProvider) {
    this.customersRepositoryProvider = customersRepositoryProvider;
  }

  @Override
  public ChangeEmailOtpEntryViewModel get() {
    // A new view model is created on every call, wrapping the repository the provider returns
    // right then.
    return newInstance(customersRepositoryProvider.get());
  }

  public static ChangeEmailOtpEntryViewModel_Factory create(
      Provider<CustomersRepository> customersRepositoryProvider) {
    return new ChangeEmailOtpEntryViewModel_Factory(customersRepositoryProvider);
  }

  /**
   * Accepts a ready repository, so the view model can also be built without going through a
   * Provider.
   */
  public static ChangeEmailOtpEntryViewModel newInstance(
      CustomersRepository customersRepository) {
    return new ChangeEmailOtpEntryViewModel(customersRepository);
  }
}
