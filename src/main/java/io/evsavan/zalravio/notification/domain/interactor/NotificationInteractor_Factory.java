/*
 * Creates NotificationInteractor for Dagger. The factory stores a provider for the notification
 * repository, and get asks that provider for a repository on each call before building the
 * interactor through newInstance.
 */
package io.evsavan.zalravio.notification.domain.interactor;

import dagger.internal.Factory;

import io.evsavan.zalravio.notification.domain.repository.INotificationRepository;

import javax.inject.Provider;

public final class NotificationInteractor_Factory implements Factory<NotificationInteractor> {
  private final Provider<INotificationRepository> notificationRepositoryProvider;

  public NotificationInteractor_Factory(
      Provider<INotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public NotificationInteractor get() {
    // Nothing is cached here, so each call yields a new interactor.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static NotificationInteractor_Factory create(
      Provider<INotificationRepository> notificationRepositoryProvider) {
    return new NotificationInteractor_Factory(notificationRepositoryProvider);
  }

  /**
   * Static path for building an interactor from a repository that is already in hand.
   */
  public static NotificationInteractor newInstance(
      INotificationRepository notificationRepository) {
    return new NotificationInteractor(notificationRepository);
  }
}
