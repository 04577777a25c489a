/*
 * Builds CameraStateManager from six dependencies: the MQTT repository, settings, local storage,
 * the REST API repository, the camera controller and the audio play controller. create captures
 * the six providers, and get() resolves them in that order and hands the values to newInstance,
 * which forwards them to the constructor. Whether the camera controller given here is the same
 * object given to CameraphoneControllerImpl depends on the provider passed to create, not on this
 * class.
 */
package io.evsavan.cameraphone.domain.internalControllers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;
import io.evsavan.cameraphone.domain.repository.CameraphoneMqttRepository;
import io.evsavan.cameraphone.domain.repository.RestApiRepository;
import io.evsavan.cameraphone.domain.repository.SettingsRepository;

public final class CameraStateManager_Factory implements Factory<CameraStateManager> {
  /**
   * The six providers are stored as given and none is resolved until get() runs, so constructing
   * this factory does not build the MQTT or REST repositories.
   */
  private final Provider<CameraphoneMqttRepository> cameraphoneMqttRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<LocalStorageDataSource> storageDataSourceProvider;

  private final Provider<RestApiRepository> restApiRepositoryProvider;

  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<AudioPlayController> audioPlayControllerProvider;

  private CameraStateManager_Factory(
      Provider<CameraphoneMqttRepository> cameraphoneMqttRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LocalStorageDataSource> storageDataSourceProvider,
      Provider<RestApiRepository> restApiRepositoryProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<AudioPlayController> audioPlayControllerProvider) {
    this.cameraphoneMqttRepositoryProvider = cameraphoneMqttRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.storageDataSourceProvider = storageDataSourceProvider;
    this.restApiRepositoryProvider = restApiRepositoryProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.audioPlayControllerProvider = audioPlayControllerProvider;
  }

  @Override
  public CameraStateManager get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being queried, and no CameraStateManager is created.
    return newInstance(cameraphoneMqttRepositoryProvider.get(), settingsRepositoryProvider.get(), storageDataSourceProvider.get(), restApiRepositoryProvider.get(), cameraControllerProvider.get(), audioPlayControllerProvider.get());
  }

  public static CameraStateManager_Factory create(
      Provider<CameraphoneMqttRepository> cameraphoneMqttRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LocalStorageDataSource> storageDataSourceProvider,
      Provider<RestApiRepository> restApiRepositoryProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<AudioPlayController> audioPlayControllerProvider) {
    return new CameraStateManager_Factory(cameraphoneMqttRepositoryProvider, settingsRepositoryProvider, storageDataSourceProvider, restApiRepositoryProvider, cameraControllerProvider, audioPlayControllerProvider);
  }

  /**
   * Lets callers that already hold all six dependencies build a manager without providers. The
   * parameter order mirrors the constructor.
   */
  public static CameraStateManager newInstance(
      CameraphoneMqttRepository cameraphoneMqttRepository,
      SettingsRepository settingsRepository, LocalStorageDataSource storageDataSource,
      RestApiRepository restApiRepository, CameraController cameraController,
      AudioPlayController audioPlayController) {
    return new CameraStateManager(cameraphoneMqttRepository, settingsRepository, storageDataSource, restApiRepository, cameraController, audioPlayController);
  }
}
