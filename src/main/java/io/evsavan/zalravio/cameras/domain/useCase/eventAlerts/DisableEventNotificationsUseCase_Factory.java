/*
 * Builds DisableEventNotificationsUseCase objects through Dagger's Factory interface. create
 * stores two providers, and each get call pulls a CameraDataSource and a
 * MotionNotificationRepository from them and passes both to newInstance, which calls the use case
 * constructor. The factory keeps no use case of its own, so every get returns a newly constructed
 * one.
 */
package io.evsavan.zalravio.cameras.domain.useCase.eventAlerts;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.repository.MotionNotificationRepository;
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource;

public final class DisableEventNotificationsUseCase_Factory implements Factory<DisableEventNotificationsUseCase> {
  /**
   * A provider is kept instead of a resolved value, so the data source is fetched again on each
   * get call, and that provider decides whether it is shared.
   */
  private final Provider<CameraDataSource> cameraDataSourceProvider;

  private final Provider<MotionNotificationRepository> motionNotificationRepositoryProvider;

  private DisableEventNotificationsUseCase_Factory(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<MotionNotificationRepository> motionNotificationRepositoryProvider) {
    this.cameraDataSourceProvider = cameraDataSourceProvider;
    this.motionNotificationRepositoryProvider = motionNotificationRepositoryProvider;
  }

  @Override
  public DisableEventNotificationsUseCase get() {
    // Arguments are resolved left to right, so the data source provider is queried before the
    // repository provider.
    return newInstance(cameraDataSourceProvider.get(), motionNotificationRepositoryProvider.get());
  }

  public static DisableEventNotificationsUseCase_Factory create(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<MotionNotificationRepository> motionNotificationRepositoryProvider) {
    return new DisableEventNotificationsUseCase_Factory(cameraDataSourceProvider, motionNotificationRepositoryProvider);
  }

  /**
   * Static path that skips the providers entirely, for callers already holding both dependencies.
   */
  public static DisableEventNotificationsUseCase newInstance(
      CameraDataSource cameraDataSource, MotionNotificationRepository motionNotificationRepository) {
    return new DisableEventNotificationsUseCase(cameraDataSource, motionNotificationRepository);
  }
}
