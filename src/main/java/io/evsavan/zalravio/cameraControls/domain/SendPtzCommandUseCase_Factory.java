package io.evsavan.zalravio.cameraControls.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SendPtzCommandUseCase; it keeps nothing but the repository provider and creates a
 * new instance on every get().
 */
public final class SendPtzCommandUseCase_Factory implements Factory<SendPtzCommandUseCase> {
  private final Provider<MonitorMqttRepository> monitorMqttRepositoryProvider;

  public SendPtzCommandUseCase_Factory(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    this.monitorMqttRepositoryProvider = monitorMqttRepositoryProvider;
  }

  @Override
  public SendPtzCommandUseCase get() {
    // The repository is resolved lazily here rather than in the constructor, so building the
    // factory never touches the repository.
    return newInstance(monitorMqttRepositoryProvider.get());
  }

  public static SendPtzCommandUseCase_Factory create(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    return new SendPtzCommandUseCase_Factory(monitorMqttRepositoryProvider);
  }

  public static SendPtzCommandUseCase newInstance(MonitorMqttRepository monitorMqttRepository) {
    return new SendPtzCommandUseCase(monitorMqttRepository);
  }
}
