/*
 * Creates NotificationViewModel instances for Dagger by resolving the held repository Provider on
 * each get() call and passing the result to newInstance. create and newInstance are static
 * shortcuts for building the factory or the ViewModel directly.
 */
package io.evsavan.zalravio.notification.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.notification.domain.repository.INotificationRepository;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<INotificationRepository> notificationRepositoryProvider;

  public NotificationViewModel_Factory(
      Provider<INotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public NotificationViewModel get() {
    // A new ViewModel is built on every call, while the repository it receives depends on the
    // Provider's binding.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<INotificationRepository> notificationRepositoryProvider) {
    return new NotificationViewModel_Factory(notificationRepositoryProvider);
  }

  public static NotificationViewModel newInstance(INotificationRepository notificationRepository) {
    return new NotificationViewModel(notificationRepository);
  }
}
