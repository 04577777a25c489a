package io.evsavan.zalravio.changeemail.enteremail;

import dagger.internal.Factory;

import io.evsavan.zalravio.appcomponent.domain.repository.ICustomersRepository;

import javax.inject.Provider;

/**
 * Builds a ChangeEmailViewModel from a repository provider; the provider is asked on every get(),
 * so each call yields a new view model.
 */
public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  private final Provider<ICustomersRepository> customersRepositoryProvider;

  public ChangeEmailViewModel_Factory(Provider<ICustomersRepository> customersRepositoryProvider) {
    this.customersRepositoryProvider = customersRepositoryProvider;
  }

  @Override
  public ChangeEmailViewModel get() {
    // The repository is fetched here rather than in the constructor, so its scope decides whether
    // instances are shared.
    return newInstance(customersRepositoryProvider.get());
  }

  public static ChangeEmailViewModel_Factory create(
      Provider<ICustomersRepository> customersRepositoryProvider) {
    return new ChangeEmailViewModel_Factory(customersRepositoryProvider);
  }

  /**
   * Static entry that bypasses providers, taking an already resolved repository.
   */
  public static ChangeEmailViewModel newInstance(ICustomersRepository customersRepository) {
    return new ChangeEmailViewModel(customersRepository);
  }
}
