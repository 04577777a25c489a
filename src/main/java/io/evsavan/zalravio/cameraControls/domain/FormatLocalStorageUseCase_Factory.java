package io.evsavan.zalravio.cameraControls.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FormatLocalStorageUseCase on every get(); no instance is cached here, so scoping is
 * decided by whoever wraps this factory.
 */
public final class FormatLocalStorageUseCase_Factory implements Factory<FormatLocalStorageUseCase> {
  private final Provider<MonitorMqttRepository> monitorMqttRepositoryProvider;

  public FormatLocalStorageUseCase_Factory(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    this.monitorMqttRepositoryProvider = monitorMqttRepositoryProvider;
  }

  @Override
  public FormatLocalStorageUseCase get() {
    // The repository provider is asked on each call, so the repository's own scope decides whether
    // use cases share it.
    return newInstance(monitorMqttRepositoryProvider.get());
  }

  public static FormatLocalStorageUseCase_Factory create(
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    return new FormatLocalStorageUseCase_Factory(monitorMqttRepositoryProvider);
  }

  public static FormatLocalStorageUseCase newInstance(MonitorMqttRepository monitorMqttRepository) {
    return new FormatLocalStorageUseCase(monitorMqttRepository);
  }
}
