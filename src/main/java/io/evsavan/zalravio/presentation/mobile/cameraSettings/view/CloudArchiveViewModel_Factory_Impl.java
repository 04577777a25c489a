/*
 * Turns the view model's own Factory into a call on the delegate factory: callers pass only the
 * camera id and the initial subscription, and the delegate supplies everything else. The static
 * methods wrap one such adapter as a provider.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view;

import dagger.internal.InstanceFactory;

import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model.SubscriptionUi;

import javax.inject.Provider;

/**
 * Adapts the delegate factory to the view model's own Factory interface so callers supply only the
 * camera id and the initial subscription.
 */
public final class CloudArchiveViewModel_Factory_Impl implements CloudArchiveViewModel.Factory {
  private final CloudArchiveViewModel_Factory delegateFactory;

  CloudArchiveViewModel_Factory_Impl(CloudArchiveViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CloudArchiveViewModel create(String cameraId, SubscriptionUi initialSubscription) {
    // Both arguments reach the delegate unchanged.
    return delegateFactory.get(cameraId, initialSubscription);
  }

  public static Provider<CloudArchiveViewModel.Factory> create(
      CloudArchiveViewModel_Factory delegateFactory) {
    // Every get on the returned provider yields this one adapter instance. The two static methods
    // differ only in the Provider type they return.
    return InstanceFactory.create(new CloudArchiveViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CloudArchiveViewModel.Factory> createFactoryProvider(
      CloudArchiveViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CloudArchiveViewModel_Factory_Impl(delegateFactory));
  }
}
