/*
 * Supplies CameraDetailsSettingsFragmentViewModelFactory by calling the module's provide method
 * with a RemoteSettingsRepository and a RemoteCameraSettingsState. The instance form holds the
 * module and two providers and resolves them on each get, while the static form takes values that
 * are already resolved. Both paths go through the static method, so a null from the module throws
 * with the given message instead of being passed on.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.settings.RemoteSettingsRepository;
import io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel.CameraDetailsSettingsFragmentViewModelFactory;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;

import javax.inject.Provider;

public final class CameraDetailsSettingsModule_ProvideCameraDetailsSettingsFragmentViewModelFactoryFactory implements Factory<CameraDetailsSettingsFragmentViewModelFactory> {
  private final CameraDetailsSettingsModule module;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider;

  public CameraDetailsSettingsModule_ProvideCameraDetailsSettingsFragmentViewModelFactoryFactory(
      CameraDetailsSettingsModule module,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider) {
    this.module = module;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.remoteCameraSettingsStateProvider = remoteCameraSettingsStateProvider;
  }

  @Override
  public CameraDetailsSettingsFragmentViewModelFactory get() {
    // Each get fetches fresh arguments and calls the module again; any caching is left to a
    // wrapper around this factory, such as the DoubleCheck the component uses.
    return provideCameraDetailsSettingsFragmentViewModelFactory(module, remoteSettingsRepositoryProvider.get(), remoteCameraSettingsStateProvider.get());
  }

  public static CameraDetailsSettingsModule_ProvideCameraDetailsSettingsFragmentViewModelFactoryFactory create(
      CameraDetailsSettingsModule module,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider) {
    return new CameraDetailsSettingsModule_ProvideCameraDetailsSettingsFragmentViewModelFactoryFactory(module, remoteSettingsRepositoryProvider, remoteCameraSettingsStateProvider);
  }

  public static CameraDetailsSettingsFragmentViewModelFactory provideCameraDetailsSettingsFragmentViewModelFactory(
      CameraDetailsSettingsModule module, RemoteSettingsRepository remoteSettingsRepository,
      RemoteCameraSettingsState remoteCameraSettingsState) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(module.provideCameraDetailsSettingsFragmentViewModelFactory(remoteSettingsRepository, remoteCameraSettingsState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
