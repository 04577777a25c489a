/*
 * Creates KmmAccountSettingsViewModel instances wired with a sign-out use case and a monitor MQTT
 * repository. The factory keeps two providers and resolves both on each get() before calling the
 * constructor. newInstance builds the view model from values the caller already has.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase;
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository;

public final class KmmAccountSettingsViewModel_Factory implements Factory<KmmAccountSettingsViewModel> {
  private final Provider<SignOutUseCase> signOutUseCaseProvider;

  private final Provider<MonitorMqttRepository> monitorMqttRepositoryProvider;

  private KmmAccountSettingsViewModel_Factory(Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    this.signOutUseCaseProvider = signOutUseCaseProvider;
    this.monitorMqttRepositoryProvider = monitorMqttRepositoryProvider;
  }

  @Override
  public KmmAccountSettingsViewModel get() {
    // Providers are read in constructor-argument order. If one throws, no view model is built.
    return newInstance(signOutUseCaseProvider.get(), monitorMqttRepositoryProvider.get());
  }

  public static KmmAccountSettingsViewModel_Factory create(
      Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<MonitorMqttRepository> monitorMqttRepositoryProvider) {
    // Each call returns a separate factory bound to the given providers, and nothing is cached.
    return new KmmAccountSettingsViewModel_Factory(signOutUseCaseProvider, monitorMqttRepositoryProvider);
  }

  /**
   * Argument order must match the KmmAccountSettingsViewModel constructor.
   */
  public static KmmAccountSettingsViewModel newInstance(SignOutUseCase signOutUseCase,
      MonitorMqttRepository monitorMqttRepository) {
    return new KmmAccountSettingsViewModel(signOutUseCase, monitorMqttRepository);
  }
}
