/*
 * Fills three fields of a CloudMessagingService from providers when injectMembers is called on a
 * service instance: the notification navigator, the Rx schedulers and a CompositeDisposable. The
 * fields are assigned in that order, with one static helper per field. The helpers write the
 * fields directly, so those fields must not be private.
 */
package io.evsavan.videos.presentation.features.services;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CloudMessagingService_MembersInjector implements MembersInjector<CloudMessagingService> {
  private final Provider<NotificationNavigator> notificationNavigatorProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Providers are stored unresolved, and nothing is fetched until injectMembers runs.
   */
  public CloudMessagingService_MembersInjector(
      Provider<NotificationNavigator> notificationNavigatorProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.notificationNavigatorProvider = notificationNavigatorProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<CloudMessagingService> create(
      Provider<NotificationNavigator> notificationNavigatorProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CloudMessagingService_MembersInjector(notificationNavigatorProvider, rxSchedulersProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(CloudMessagingService instance) {
    injectNotificationNavigator(instance, notificationNavigatorProvider.get());
    injectRxSchedulers(instance, rxSchedulersProvider.get());
    // The CompositeDisposable comes from a provider and is not created inside the service. Whether
    // each service gets its own container depends on how that provider is bound.
    injectCompositeDisposable(instance, compositeDisposableProvider.get());
  }

  public static void injectNotificationNavigator(CloudMessagingService instance,
      NotificationNavigator notificationNavigator) {
    instance.notificationNavigator = notificationNavigator;
  }

  public static void injectRxSchedulers(CloudMessagingService instance, RxSchedulers rxSchedulers) {
    instance.rxSchedulers = rxSchedulers;
  }

  public static void injectCompositeDisposable(CloudMessagingService instance,
      CompositeDisposable compositeDisposable) {
    instance.compositeDisposable = compositeDisposable;
  }
}
