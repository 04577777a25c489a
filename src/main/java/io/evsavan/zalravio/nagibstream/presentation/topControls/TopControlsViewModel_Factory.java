/*
 * Builds TopControlsViewModel for Dagger from two providers. get fetches a camera management
 * repository and a subscription publisher, then newInstance passes both to the constructor in that
 * order.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class TopControlsViewModel_Factory implements Factory<TopControlsViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISubscriptionPublisher> subscriptionPublisherProvider;

  public TopControlsViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.subscriptionPublisherProvider = subscriptionPublisherProvider;
  }

  @Override
  public TopControlsViewModel get() {
    // Each call fetches both dependencies anew, and the argument order must match the
    // constructor's parameters.
    return newInstance(cameraManagementRepositoryProvider.get(), subscriptionPublisherProvider.get());
  }

  /**
   * create and the constructor take the providers in the same order in which get passes their
   * values to newInstance.
   */
  public static TopControlsViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    return new TopControlsViewModel_Factory(cameraManagementRepositoryProvider, subscriptionPublisherProvider);
  }

  /**
   * Static entry point for building the view model when both dependencies are already in hand,
   * without using providers.
   */
  public static TopControlsViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository,
      ISubscriptionPublisher subscriptionPublisher) {
    return new TopControlsViewModel(cameraManagementRepository, subscriptionPublisher);
  }
}
