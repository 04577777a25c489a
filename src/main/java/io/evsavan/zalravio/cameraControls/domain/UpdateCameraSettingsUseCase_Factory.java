package io.evsavan.zalravio.cameraControls.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Returns a new UpdateCameraSettingsUseCase on each get(); any sharing of instances must come from
 * the provider that wraps this factory.
 */
public final class UpdateCameraSettingsUseCase_Factory implements Factory<UpdateCameraSettingsUseCase> {
  private final Provider<MonitorMqttRepository> monitorMqttRepositoryProvider;

  public UpdateCameraSettingsUseCase_Factory(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    this.monitorMqttRepositoryProvider = monitorMqttRepositoryProvider;
  }

  @Override
  public UpdateCameraSettingsUseCase get() {
    // The repository is fetched on every call, so its lifetime follows its own binding, not this
    // factory's.
    return newInstance(monitorMqttRepositoryProvider.get());
  }

  public static UpdateCameraSettingsUseCase_Factory create(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    return new UpdateCameraSettingsUseCase_Factory(monitorMqttRepositoryProvider);
  }

  public static UpdateCameraSettingsUseCase newInstance(
      MonitorMqttRepository monitorMqttRepository) {
    return new UpdateCameraSettingsUseCase(monitorMqttRepository);
  }
}
