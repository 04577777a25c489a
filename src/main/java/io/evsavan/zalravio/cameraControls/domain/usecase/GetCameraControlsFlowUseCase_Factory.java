/*
 * Builds GetCameraControlsFlowUseCase instances for Dagger from two providers, one for
 * MonitorMqttRepository and one for CameraControlsDataSource. Each get() call asks both providers
 * for a value and passes the two values, repository first, to newInstance, which calls the
 * constructor.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase;

import dagger.internal.Factory;
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource;
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository;

import javax.inject.Provider;

public final class GetCameraControlsFlowUseCase_Factory implements Factory<GetCameraControlsFlowUseCase> {
  private final Provider<MonitorMqttRepository> monitorMqttRepositoryProvider;

  private final Provider<CameraControlsDataSource> controlsDataSourceProvider;

  public GetCameraControlsFlowUseCase_Factory(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider,
      Provider<CameraControlsDataSource> controlsDataSourceProvider) {
    this.monitorMqttRepositoryProvider = monitorMqttRepositoryProvider;
    this.controlsDataSourceProvider = controlsDataSourceProvider;
  }

  @Override
  public GetCameraControlsFlowUseCase get() {
    // The providers are asked at call time, not when the factory is built. Their scope therefore
    // decides whether several use case instances share the same repository and data source.
    return newInstance(monitorMqttRepositoryProvider.get(), controlsDataSourceProvider.get());
  }

  public static GetCameraControlsFlowUseCase_Factory create(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider,
      Provider<CameraControlsDataSource> controlsDataSourceProvider) {
    return new GetCameraControlsFlowUseCase_Factory(monitorMqttRepositoryProvider, controlsDataSourceProvider);
  }

  /**
   * newInstance takes dependencies that are already resolved, so code holding them can build the
   * use case without any provider.
   */
  public static GetCameraControlsFlowUseCase newInstance(
      MonitorMqttRepository monitorMqttRepository, CameraControlsDataSource controlsDataSource) {
    return new GetCameraControlsFlowUseCase(monitorMqttRepository, controlsDataSource);
  }
}
