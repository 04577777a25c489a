/*
 * Builds CameraControllingAndTimelineViewModel instances for Dagger from two providers, one for
 * the camera management repository and one for the subscription publisher. The constructor and
 * create only store the providers, and each get() pulls a value from both and passes them to
 * newInstance, which calls the view model constructor. newInstance can also be used on its own
 * when both dependencies are already at hand.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraControllingAndTimelineViewModel_Factory implements Factory<CameraControllingAndTimelineViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISubscriptionPublisher> subscriptionPublisherProvider;

  public CameraControllingAndTimelineViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.subscriptionPublisherProvider = subscriptionPublisherProvider;
  }

  @Override
  public CameraControllingAndTimelineViewModel get() {
    // Fetches the repository before the publisher, and asks both providers anew on every call, so
    // each get() returns a new view model.
    return newInstance(cameraManagementRepositoryProvider.get(), subscriptionPublisherProvider.get());
  }

  public static CameraControllingAndTimelineViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    return new CameraControllingAndTimelineViewModel_Factory(cameraManagementRepositoryProvider, subscriptionPublisherProvider);
  }

  public static CameraControllingAndTimelineViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository,
      ISubscriptionPublisher subscriptionPublisher) {
    // Passes the arguments on as they are, with no null check, in the order the view model
    // constructor expects.
    return new CameraControllingAndTimelineViewModel(cameraManagementRepository, subscriptionPublisher);
  }
}
