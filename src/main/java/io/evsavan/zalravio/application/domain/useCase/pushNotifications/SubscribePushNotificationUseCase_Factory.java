/*
 * Builds SubscribePushNotificationUseCase objects from a provider of the push notification
 * repository. create wraps the provider in a factory, and get draws a repository from it and
 * passes it to newInstance, which runs the constructor.
 */
package io.evsavan.zalravio.application.domain.useCase.pushNotifications;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.repository.IPushNotificationRepository;

public final class SubscribePushNotificationUseCase_Factory implements Factory<SubscribePushNotificationUseCase> {
  private final Provider<IPushNotificationRepository> repositoryProvider;

  private SubscribePushNotificationUseCase_Factory(
      Provider<IPushNotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscribePushNotificationUseCase get() {
    // The provider is asked again on every call, and a new use case is built each time.
    return newInstance(repositoryProvider.get());
  }

  public static SubscribePushNotificationUseCase_Factory create(
      Provider<IPushNotificationRepository> repositoryProvider) {
    // Holds no state beyond the provider, so each call returns a separate factory.
    return new SubscribePushNotificationUseCase_Factory(repositoryProvider);
  }

  public static SubscribePushNotificationUseCase newInstance(
      IPushNotificationRepository repository) {
    return new SubscribePushNotificationUseCase(repository);
  }
}
