/*
 * Builds ChangeEmailViewModel instances for Dagger from a single CustomersRepository provider.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.repository.CustomersRepository;

public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  private final Provider<CustomersRepository> customersRepositoryProvider;

  private ChangeEmailViewModel_Factory(Provider<CustomersRepository> customersRepositoryProvider) {
    this.customersRepositoryProvider = customersRepositoryProvider;
  }

  @Override
  public ChangeEmailViewModel get() {
    // The repository is resolved on each call rather than at construction, so every get yields a
    // new view model; whether the repository is shared depends on the scope of its provider.
    return newInstance(customersRepositoryProvider.get());
  }

  public static ChangeEmailViewModel_Factory create(
      Provider<CustomersRepository> customersRepositoryProvider) {
    return new ChangeEmailViewModel_Factory(customersRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository and need no provider.
   */
  public static ChangeEmailViewModel newInstance(CustomersRepository customersRepository) {
    return new ChangeEmailViewModel(customersRepository);
  }
}
