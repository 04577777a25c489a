/*
 * Supplies MainScreenTypeInteractor to Dagger. Its IMainScreenTypeRepository comes from a provider
 * that is resolved in get() and handed to newInstance, the only place the constructor runs.
 */
package io.evsavan.zalravio.main.domain.interactor;

import dagger.internal.Factory;

import io.evsavan.zalravio.main.domain.repository.IMainScreenTypeRepository;

import javax.inject.Provider;

public final class MainScreenTypeInteractor_Factory implements Factory<MainScreenTypeInteractor> {
  /**
   * The field is typed to the repository interface. Whichever implementation the graph binds to
   * IMainScreenTypeRepository is what the interactor receives.
   */
  private final Provider<IMainScreenTypeRepository> mainScreenTypeRepositoryProvider;

  public MainScreenTypeInteractor_Factory(
      Provider<IMainScreenTypeRepository> mainScreenTypeRepositoryProvider) {
    this.mainScreenTypeRepositoryProvider = mainScreenTypeRepositoryProvider;
  }

  @Override
  public MainScreenTypeInteractor get() {
    return newInstance(mainScreenTypeRepositoryProvider.get());
  }

  public static MainScreenTypeInteractor_Factory create(
      Provider<IMainScreenTypeRepository> mainScreenTypeRepositoryProvider) {
    return new MainScreenTypeInteractor_Factory(mainScreenTypeRepositoryProvider);
  }

  public static MainScreenTypeInteractor newInstance(
      IMainScreenTypeRepository mainScreenTypeRepository) {
    return new MainScreenTypeInteractor(mainScreenTypeRepository);
  }
}
