/*
 * Builds PlayersViewModel instances from six injected dependencies plus a camera id known only at
 * runtime. The dependencies are the state manager provider, the camera and archive facades, the
 * archive-clearing use case, and the ExoPlayer and VLC player state managers. create stores the
 * providers, and get resolves each once per call, adds the id and calls newInstance, which runs
 * the constructor. PlayersViewModel_Factory_Impl wraps this class to expose it as
 * PlayersViewModel.Factory, because get needs an argument.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase;
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider;
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ExoPlayerStateManager;
import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager;

public final class PlayersViewModel_Factory {
  private final Provider<MonitorStateManagerProvider> monitorStateManagerProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<ArchiveFacade> archiveFacadeProvider;

  private final Provider<ClearArchiveUseCase> clearArchiveUseCaseProvider;

  /**
   * Providers for both player state managers are held here, and every get resolves both of them.
   */
  private final Provider<ExoPlayerStateManager> exoPlayerStateManagerProvider;

  private final Provider<VlcPlayerStateManager> vlcPlayerStateManagerProvider;

  private PlayersViewModel_Factory(
      Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<CameraFacade> cameraFacadeProvider, Provider<ArchiveFacade> archiveFacadeProvider,
      Provider<ClearArchiveUseCase> clearArchiveUseCaseProvider,
      Provider<ExoPlayerStateManager> exoPlayerStateManagerProvider,
      Provider<VlcPlayerStateManager> vlcPlayerStateManagerProvider) {
    this.monitorStateManagerProvider = monitorStateManagerProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.archiveFacadeProvider = archiveFacadeProvider;
    this.clearArchiveUseCaseProvider = clearArchiveUseCaseProvider;
    this.exoPlayerStateManagerProvider = exoPlayerStateManagerProvider;
    this.vlcPlayerStateManagerProvider = vlcPlayerStateManagerProvider;
  }

  /**
   * The camera id is passed without checks, so a null id reaches the constructor as is. The
   * providers are resolved in constructor parameter order before the view model is built, and each
   * call returns a new PlayersViewModel.
   */
  public PlayersViewModel get(String cameraId) {
    return newInstance(monitorStateManagerProvider.get(), cameraFacadeProvider.get(), archiveFacadeProvider.get(), clearArchiveUseCaseProvider.get(), exoPlayerStateManagerProvider.get(), vlcPlayerStateManagerProvider.get(), cameraId);
  }

  public static PlayersViewModel_Factory create(
      Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<CameraFacade> cameraFacadeProvider, Provider<ArchiveFacade> archiveFacadeProvider,
      Provider<ClearArchiveUseCase> clearArchiveUseCaseProvider,
      Provider<ExoPlayerStateManager> exoPlayerStateManagerProvider,
      Provider<VlcPlayerStateManager> vlcPlayerStateManagerProvider) {
    return new PlayersViewModel_Factory(monitorStateManagerProvider, cameraFacadeProvider, archiveFacadeProvider, clearArchiveUseCaseProvider, exoPlayerStateManagerProvider, vlcPlayerStateManagerProvider);
  }

  /**
   * Static entry point that takes ready instances, with cameraId last after the six dependencies,
   * matching the constructor.
   */
  public static PlayersViewModel newInstance(MonitorStateManagerProvider monitorStateManagerProvider,
      CameraFacade cameraFacade, ArchiveFacade archiveFacade,
      ClearArchiveUseCase clearArchiveUseCase, ExoPlayerStateManager exoPlayerStateManager,
      VlcPlayerStateManager vlcPlayerStateManager, String cameraId) {
    return new PlayersViewModel(monitorStateManagerProvider, cameraFacade, archiveFacade, clearArchiveUseCase, exoPlayerStateManager, vlcPlayerStateManager, cameraId);
  }
}
