/*
 * Supplies ChangeEmailViewModel instances to Dagger. The constructor stores a provider for the
 * customers repository. Each get call resolves a repository from that provider and passes it to
 * newInstance, which calls the view model constructor directly.
 */
package io.evsavan.zalravio.changeemail.enteremail;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.repository.CustomersRepository;

import javax.inject.Provider;

public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  private final Provider<CustomersRepository> customersRepositoryProvider;

  public ChangeEmailViewModel_Factory(Provider<CustomersRepository> customersRepositoryProvider) {
    this.customersRepositoryProvider = customersRepositoryProvider;
  }

  @Override
  public ChangeEmailViewModel get() {
    // Every call builds a new view model around whatever repository the provider returns at that
    // moment.
    return newInstance(customersRepositoryProvider.get());
  }

  public static ChangeEmailViewModel_Factory create(
      Provider<CustomersRepository> customersRepositoryProvider) {
    return new ChangeEmailViewModel_Factory(customersRepositoryProvider);
  }

  /**
   * Takes an already-resolved repository, so code outside Dagger can build the view model with its
   * own instance.
   */
  public static ChangeEmailViewModel newInstance(CustomersRepository customersRepository) {
    return new ChangeEmailViewModel(customersRepository);
  }
}
