/*
 * Supplies DeeplinkInteractor instances to Dagger: each get call pulls an IDeeplinkRepository from
 * the stored provider at call time and passes it to newInstance, which constructs a new
 * interactor. create wraps a provider into a factory, and newInstance also serves callers that
 * already hold a repository.
 */
package io.evsavan.zalravio.deeplink.domain.interactor;

import dagger.internal.Factory;

import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository;

import javax.inject.Provider;

public final class DeeplinkInteractor_Factory implements Factory<DeeplinkInteractor> {
  private final Provider<IDeeplinkRepository> deeplinkRepositoryProvider;

  public DeeplinkInteractor_Factory(Provider<IDeeplinkRepository> deeplinkRepositoryProvider) {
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

  public static DeeplinkInteractor newInstance(IDeeplinkRepository deeplinkRepository) {
    return new DeeplinkInteractor(deeplinkRepository);
  }
}
