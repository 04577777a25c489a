/*
 * Dagger factory that builds HlsStreamLiveManager: get takes a CamerasRepository from the provider
 * and passes it to newInstance, which calls the constructor.
 */
package io.evsavan.videos.presentation.features.cameradetails.player;

import dagger.internal.Factory;

import io.evsavan.videos.data.api.cameras.CamerasRepository;

import javax.inject.Provider;

public final class HlsStreamLiveManager_Factory implements Factory<HlsStreamLiveManager> {
  private final Provider<CamerasRepository> camerasRepositoryProvider;

  public HlsStreamLiveManager_Factory(Provider<CamerasRepository> camerasRepositoryProvider) {
    this.camerasRepositoryProvider = camerasRepositoryProvider;
  }

  @Override
  public HlsStreamLiveManager get() {
    // Each call asks the provider again and constructs a new manager.
    return newInstance(camerasRepositoryProvider.get());
  }

  /**
   * Stores the provider without calling it, so no repository is obtained until get runs.
   */
  public static HlsStreamLiveManager_Factory create(
      Provider<CamerasRepository> camerasRepositoryProvider) {
    return new HlsStreamLiveManager_Factory(camerasRepositoryProvider);
  }

  public static HlsStreamLiveManager newInstance(CamerasRepository camerasRepository) {
    return new HlsStreamLiveManager(camerasRepository);
  }
}
