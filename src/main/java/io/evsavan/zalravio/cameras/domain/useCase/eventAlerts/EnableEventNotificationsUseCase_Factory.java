/*
 * Supplies EnableEventNotificationsUseCase objects through Dagger's Factory interface. The create
 * method wraps a CameraDataSource provider and a MotionNotificationRepository provider. get
 * resolves both and forwards them to newInstance, the one place that invokes the use case
 * constructor. No instance is cached, so each get yields a distinct use case.
 */
package io.evsavan.zalravio.cameras.domain.useCase.eventAlerts;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.repository.MotionNotificationRepository;
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource;

public final class EnableEventNotificationsUseCase_Factory implements Factory<EnableEventNotificationsUseCase> {
  /**
   * Stored as a provider so resolution happens per get call, not once when the factory is built.
   */
  private final Provider<CameraDataSource> cameraDataSourceProvider;

  private final Provider<MotionNotificationRepository> motionNotificationRepositoryProvider;

  private EnableEventNotificationsUseCase_Factory(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<MotionNotificationRepository> motionNotificationRepositoryProvider) {
    this.cameraDataSourceProvider = cameraDataSourceProvider;
    this.motionNotificationRepositoryProvider = motionNotificationRepositoryProvider;
  }

  @Override
  public EnableEventNotificationsUseCase get() {
    // The data source is requested first, then the repository, matching the constructor's
    // parameter order.
    return newInstance(cameraDataSourceProvider.get(), motionNotificationRepositoryProvider.get());
  }

  public static EnableEventNotificationsUseCase_Factory create(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<MotionNotificationRepository> motionNotificationRepositoryProvider) {
    return new EnableEventNotificationsUseCase_Factory(cameraDataSourceProvider, motionNotificationRepositoryProvider);
  }

  /**
   * Builds the use case directly from ready dependencies without going through any provider.
   */
  public static EnableEventNotificationsUseCase newInstance(
      CameraDataSource cameraDataSource, MotionNotificationRepository motionNotificationRepository) {
    return new EnableEventNotificationsUseCase(cameraDataSource, motionNotificationRepository);
  }
}
