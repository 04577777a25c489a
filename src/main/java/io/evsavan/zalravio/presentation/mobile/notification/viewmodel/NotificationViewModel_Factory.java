/*
 * Builds NotificationViewModel instances for the dependency graph from two providers: a
 * notification repository and a deeplink interactor. Callers get the factory through create. Each
 * get call then pulls values from both providers and hands them to newInstance, which calls the
 * constructor.
 */
package io.evsavan.zalravio.presentation.mobile.notification.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<INotificationRepository> notificationRepositoryProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private NotificationViewModel_Factory(
      Provider<INotificationRepository> notificationRepositoryProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
  }

  @Override
  public NotificationViewModel get() {
    // Both providers are read on every call, so whether two view models share a repository depends
    // on how that provider is scoped.
    return newInstance(notificationRepositoryProvider.get(), deeplinkInteractorProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<INotificationRepository> notificationRepositoryProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider) {
    return new NotificationViewModel_Factory(notificationRepositoryProvider, deeplinkInteractorProvider);
  }

  /**
   * Lets code that already holds both dependencies build the view model without any providers.
   */
  public static NotificationViewModel newInstance(
      INotificationRepository notificationRepository, IDeeplinkInteractor deeplinkInteractor) {
    return new NotificationViewModel(notificationRepository, deeplinkInteractor);
  }
}
