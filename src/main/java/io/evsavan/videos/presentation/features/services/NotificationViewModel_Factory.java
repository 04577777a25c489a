/*
 * Creates NotificationViewModel instances for the dependency graph: on every get() it fetches a
 * PushNotificationRepository from its provider and passes it to the constructor through
 * newInstance.
 */
package io.evsavan.videos.presentation.features.services;

import dagger.internal.Factory;

import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  public NotificationViewModel_Factory(
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }

  @Override
  public NotificationViewModel get() {
    // Nothing is cached, so each call builds a new view model with its own CompositeDisposable.
    return newInstance(pushNotificationRepositoryProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    return new NotificationViewModel_Factory(pushNotificationRepositoryProvider);
  }

  /**
   * Lets a caller build the view model directly when it already has the repository, with no
   * factory instance needed.
   */
  public static NotificationViewModel newInstance(
      PushNotificationRepository pushNotificationRepository) {
    return new NotificationViewModel(pushNotificationRepository);
  }
}
