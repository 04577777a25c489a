package io.evsavan.zalravio.deeplink.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository;

/**
 * Builds DeeplinkInteractor from an IDeeplinkRepository provider; no instance is cached here, so
 * each get returns a new interactor.
 */
public final class DeeplinkInteractor_Factory implements Factory<DeeplinkInteractor> {
  private final Provider<IDeeplinkRepository> deeplinkRepositoryProvider;

  private DeeplinkInteractor_Factory(Provider<IDeeplinkRepository> deeplinkRepositoryProvider) {
    this.deeplinkRepositoryProvider = deeplinkRepositoryProvider;
  }

  @Override
  public DeeplinkInteractor get() {
    return newInstance(deeplinkRepositoryProvider.get());
  }

  public static DeeplinkInteractor_Factory create(
      Provider<IDeeplinkRepository> deeplinkRepositoryProvider) {
    return new DeeplinkInteractor_Factory(deeplinkRepositoryProvider);
  }

  /**
   * Used by get and usable directly when a repository is already at hand.
   */
  public static DeeplinkInteractor newInstance(IDeeplinkRepository deeplinkRepository) {
    return new DeeplinkInteractor(deeplinkRepository);
  }
}
