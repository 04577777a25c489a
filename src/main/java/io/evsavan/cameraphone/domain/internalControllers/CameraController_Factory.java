/*
 * Builds CameraController from a SettingsRepository and an Android Context: create captures both
 * providers, and each get() resolves settings first and context second, then passes both values to
 * newInstance, which calls the constructor.
 */
package io.evsavan.cameraphone.domain.internalControllers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.domain.repository.SettingsRepository;

public final class CameraController_Factory implements Factory<CameraController> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create. create does no null checks, so a missing provider
   * fails only at the first get().
   */
  private CameraController_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraController get() {
    return newInstance(settingsRepositoryProvider.get(), contextProvider.get());
  }

  public static CameraController_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider, Provider<Context> contextProvider) {
    return new CameraController_Factory(settingsRepositoryProvider, contextProvider);
  }

  public static CameraController newInstance(SettingsRepository settingsRepository,
      Context context) {
    return new CameraController(settingsRepository, context);
  }
}
