/*
 * Dagger Factory that assembles CamerasRepositoryImpl from providers of its three dependencies:
 * the connectivity Repository, the Retrofit CamerasApi and the shared CameraSetState.
 */
package io.evsavan.videos.data.api.cameras;

import dagger.internal.Factory;

import io.evsavan.videos.data.Repository;
import io.evsavan.videos.domain.states.CameraSetState;

import javax.inject.Provider;

public final class CamerasRepositoryImpl_Factory implements Factory<CamerasRepositoryImpl> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<CamerasApi> camerasApiProvider;

  private final Provider<CameraSetState> cameraSetStateProvider;

  public CamerasRepositoryImpl_Factory(Provider<Repository> repositoryProvider,
      Provider<CamerasApi> camerasApiProvider, Provider<CameraSetState> cameraSetStateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.camerasApiProvider = camerasApiProvider;
    this.cameraSetStateProvider = cameraSetStateProvider;
  }

  @Override
  public CamerasRepositoryImpl get() {
    // Each call resolves all three providers and constructs a new repository; this factory holds
    // no instance between calls.
    return newInstance(repositoryProvider.get(), camerasApiProvider.get(), cameraSetStateProvider.get());
  }

  public static CamerasRepositoryImpl_Factory create(Provider<Repository> repositoryProvider,
      Provider<CamerasApi> camerasApiProvider, Provider<CameraSetState> cameraSetStateProvider) {
    return new CamerasRepositoryImpl_Factory(repositoryProvider, camerasApiProvider, cameraSetStateProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, taken in the same order that get
   * passes them.
   */
  public static CamerasRepositoryImpl newInstance(Repository repository, CamerasApi camerasApi,
      CameraSetState cameraSetState) {
    return new CamerasRepositoryImpl(repository, camerasApi, cameraSetState);
  }
}
