/*
 * Creates PushNotificationInteractor instances from a provider of IPushNotificationRepository.
 * create wraps the provider in a factory. get fetches a repository from it on each call and hands
 * it to newInstance, which calls the interactor constructor directly. The interactor receives only
 * the repository interface, so it gets whatever binding Dagger supplies for that interface.
 */
package io.evsavan.zalravio.push.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.push.domain.repository.IPushNotificationRepository;

import javax.inject.Provider;

public final class PushNotificationInteractor_Factory implements Factory<PushNotificationInteractor> {
  private final Provider<IPushNotificationRepository> repositoryProvider;

  public PushNotificationInteractor_Factory(
      Provider<IPushNotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushNotificationInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static PushNotificationInteractor_Factory create(
      Provider<IPushNotificationRepository> repositoryProvider) {
    return new PushNotificationInteractor_Factory(repositoryProvider);
  }

  public static PushNotificationInteractor newInstance(IPushNotificationRepository repository) {
    return new PushNotificationInteractor(repository);
  }
}
