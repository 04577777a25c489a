/*
 * Builds PlayersViewModel instances from eighteen injected dependencies plus a camera id chosen at
 * call time. The static create method only stores one Provider per dependency. Each get(cameraId)
 * call pulls a value from all eighteen providers and passes them, with the id, to newInstance,
 * which calls the PlayersViewModel constructor. newInstance can also be called directly by code
 * that already holds every dependency. The providers are the factory's only state, so one factory
 * can serve any number of camera ids.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel;

import android.content.Context;

import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase;
import io.evsavan.zalravio.cameraControls.domain.usecase.GetPushToTalkUploadUrlsUseCase;
import io.evsavan.zalravio.cameraControls.domain.usecase.PlayAudioWithResponseUseCase;
import io.evsavan.zalravio.cameraControls.domain.usecase.UploadPttAudioUseCase;
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase;
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetArchivePlaylistUrlUseCase;
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider;
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ExoPlayerStateManager;
import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager;
import io.evsavan.zalravio.presentation.mobile.monitor.domain.ArchiveExportCoordinator;
import io.evsavan.zalravio.presentation.mobile.monitor.ptt.PttAudioRecorder;
import io.evsavan.zalravio.timeline.data.scrubPreview.ScrubPreviewCache;
import io.evsavan.zalravio.timeline.domain.scrubPreview.ScrubPreviewController;

public final class PlayersViewModel_Factory {
  /**
   * Supplies the Android Context that goes first to the view model; like every provider field
   * here, it is final and read only inside get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * Holds a Provider whose product type is itself named MonitorStateManagerProvider, so get
   * unwraps one level and passes that object on unchanged.
   */
  private final Provider<MonitorStateManagerProvider> monitorStateManagerProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<ArchiveFacade> archiveFacadeProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  private final Provider<ClearArchiveUseCase> clearArchiveUseCaseProvider;

  /**
   * The ExoPlayer and VLC state managers below are both resolved on every get, so each view model
   * receives both regardless of which one it uses.
   */
  private final Provider<ExoPlayerStateManager> exoPlayerStateManagerProvider;

  private final Provider<VlcPlayerStateManager> vlcPlayerStateManagerProvider;

  private final Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider;

  private final Provider<GetArchivePlaylistUrlUseCase> getArchivePlaylistUrlUseCaseProvider;

  /**
   * The push-to-talk use cases and the recorder in the next fields are resolved independently of
   * each other, so nothing here ties them to the same camera.
   */
  private final Provider<GetPushToTalkUploadUrlsUseCase> getPushToTalkUploadUrlsUseCaseProvider;

  private final Provider<UploadPttAudioUseCase> uploadPttAudioUseCaseProvider;

  private final Provider<PlayAudioWithResponseUseCase> playAudioWithResponseUseCaseProvider;

  private final Provider<PttAudioRecorder> pttAudioRecorderProvider;

  private final Provider<ArchiveExportCoordinator> archiveExportCoordinatorProvider;

  /**
   * The scrub preview controller and cache are separate providers, so whether they share state
   * depends on their bindings, not on this class.
   */
  private final Provider<ScrubPreviewController> scrubPreviewControllerProvider;

  private final Provider<ScrubPreviewCache> scrubPreviewCacheProvider;

  /**
   * Private so that instances come only through create; it stores the providers without calling
   * any of them, so no dependency is built until get runs.
   */
  private PlayersViewModel_Factory(Provider<Context> contextProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<CameraFacade> cameraFacadeProvider, Provider<ArchiveFacade> archiveFacadeProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider,
      Provider<ClearArchiveUseCase> clearArchiveUseCaseProvider,
      Provider<ExoPlayerStateManager> exoPlayerStateManagerProvider,
      Provider<VlcPlayerStateManager> vlcPlayerStateManagerProvider,
      Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider,
      Provider<GetArchivePlaylistUrlUseCase> getArchivePlaylistUrlUseCaseProvider,
      Provider<GetPushToTalkUploadUrlsUseCase> getPushToTalkUploadUrlsUseCaseProvider,
      Provider<UploadPttAudioUseCase> uploadPttAudioUseCaseProvider,
      Provider<PlayAudioWithResponseUseCase> playAudioWithResponseUseCaseProvider,
      Provider<PttAudioRecorder> pttAudioRecorderProvider,
      Provider<ArchiveExportCoordinator> archiveExportCoordinatorProvider,
      Provider<ScrubPreviewController> scrubPreviewControllerProvider,
      Provider<ScrubPreviewCache> scrubPreviewCacheProvider) {
    this.contextProvider = contextProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.monitorStateManagerProvider = monitorStateManagerProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.archiveFacadeProvider = archiveFacadeProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.clearArchiveUseCaseProvider = clearArchiveUseCaseProvider;
    this.exoPlayerStateManagerProvider = exoPlayerStateManagerProvider;
    this.vlcPlayerStateManagerProvider = vlcPlayerStateManagerProvider;
    this.getCameraControlsFlowUseCaseProvider = getCameraControlsFlowUseCaseProvider;
    this.getArchivePlaylistUrlUseCaseProvider = getArchivePlaylistUrlUseCaseProvider;
    this.getPushToTalkUploadUrlsUseCaseProvider = getPushToTalkUploadUrlsUseCaseProvider;
    this.uploadPttAudioUseCaseProvider = uploadPttAudioUseCaseProvider;
    this.playAudioWithResponseUseCaseProvider = playAudioWithResponseUseCaseProvider;
    this.pttAudioRecorderProvider = pttAudioRecorderProvider;
    this.archiveExportCoordinatorProvider = archiveExportCoordinatorProvider;
    this.scrubPreviewControllerProvider = scrubPreviewControllerProvider;
    this.scrubPreviewCacheProvider = scrubPreviewCacheProvider;
  }

  /**
   * Calls get on each provider in the constructor's parameter order, so any change to the
   * PlayersViewModel constructor needs the same change here, in create and in newInstance. Whether
   * each call yields a fresh object or a shared one depends on how that provider was bound, not on
   * this method. cameraId is passed through unchanged and is not checked for null or emptiness.
   */
  public PlayersViewModel get(String cameraId) {
    return newInstance(contextProvider.get(), resourceManagerProvider.get(), monitorStateManagerProvider.get(), cameraFacadeProvider.get(), archiveFacadeProvider.get(), permissionsCheckerProvider.get(), clearArchiveUseCaseProvider.get(), exoPlayerStateManagerProvider.get(), vlcPlayerStateManagerProvider.get(), getCameraControlsFlowUseCaseProvider.get(), getArchivePlaylistUrlUseCaseProvider.get(), getPushToTalkUploadUrlsUseCaseProvider.get(), uploadPttAudioUseCaseProvider.get(), playAudioWithResponseUseCaseProvider.get(), pttAudioRecorderProvider.get(), archiveExportCoordinatorProvider.get(), scrubPreviewControllerProvider.get(), scrubPreviewCacheProvider.get(), cameraId);
  }

  /**
   * Static entry point that wraps the eighteen providers without resolving any of them; its
   * arguments are passed positionally to the private constructor, so their order must match it.
   */
  public static PlayersViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<CameraFacade> cameraFacadeProvider, Provider<ArchiveFacade> archiveFacadeProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider,
      Provider<ClearArchiveUseCase> clearArchiveUseCaseProvider,
      Provider<ExoPlayerStateManager> exoPlayerStateManagerProvider,
      Provider<VlcPlayerStateManager> vlcPlayerStateManagerProvider,
      Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider,
      Provider<GetArchivePlaylistUrlUseCase> getArchivePlaylistUrlUseCaseProvider,
      Provider<GetPushToTalkUploadUrlsUseCase> getPushToTalkUploadUrlsUseCaseProvider,
      Provider<UploadPttAudioUseCase> uploadPttAudioUseCaseProvider,
      Provider<PlayAudioWithResponseUseCase> playAudioWithResponseUseCaseProvider,
      Provider<PttAudioRecorder> pttAudioRecorderProvider,
      Provider<ArchiveExportCoordinator> archiveExportCoordinatorProvider,
      Provider<ScrubPreviewController> scrubPreviewControllerProvider,
      Provider<ScrubPreviewCache> scrubPreviewCacheProvider) {
    return new PlayersViewModel_Factory(contextProvider, resourceManagerProvider, monitorStateManagerProvider, cameraFacadeProvider, archiveFacadeProvider, permissionsCheckerProvider, clearArchiveUseCaseProvider, exoPlayerStateManagerProvider, vlcPlayerStateManagerProvider, getCameraControlsFlowUseCaseProvider, getArchivePlaylistUrlUseCaseProvider, getPushToTalkUploadUrlsUseCaseProvider, uploadPttAudioUseCaseProvider, playAudioWithResponseUseCaseProvider, pttAudioRecorderProvider, archiveExportCoordinatorProvider, scrubPreviewControllerProvider, scrubPreviewCacheProvider);
  }

  /**
   * Passes its arguments straight to the PlayersViewModel constructor, with cameraId last. Because
   * every dependency here has a distinct type, swapping two arguments fails to compile instead of
   * wiring the view model wrongly; adding a second parameter of an existing type would lose that
   * protection.
   */
  public static PlayersViewModel newInstance(Context context, ResourceManager resourceManager,
      MonitorStateManagerProvider monitorStateManagerProvider, CameraFacade cameraFacade,
      ArchiveFacade archiveFacade, PermissionsChecker permissionsChecker,
      ClearArchiveUseCase clearArchiveUseCase, ExoPlayerStateManager exoPlayerStateManager,
      VlcPlayerStateManager vlcPlayerStateManager,
      GetCameraControlsFlowUseCase getCameraControlsFlowUseCase,
      GetArchivePlaylistUrlUseCase getArchivePlaylistUrlUseCase,
      GetPushToTalkUploadUrlsUseCase getPushToTalkUploadUrlsUseCase,
      UploadPttAudioUseCase uploadPttAudioUseCase,
      PlayAudioWithResponseUseCase playAudioWithResponseUseCase, PttAudioRecorder pttAudioRecorder,
      ArchiveExportCoordinator archiveExportCoordinator,
      ScrubPreviewController scrubPreviewController, ScrubPreviewCache scrubPreviewCache,
      String cameraId) {
    return new PlayersViewModel(context, resourceManager, monitorStateManagerProvider, cameraFacade, archiveFacade, permissionsChecker, clearArchiveUseCase, exoPlayerStateManager, vlcPlayerStateManager, getCameraControlsFlowUseCase, getArchivePlaylistUrlUseCase, getPushToTalkUploadUrlsUseCase, uploadPttAudioUseCase, playAudioWithResponseUseCase, pttAudioRecorder, archiveExportCoordinator, scrubPreviewController, scrubPreviewCache, cameraId);
  }
}
