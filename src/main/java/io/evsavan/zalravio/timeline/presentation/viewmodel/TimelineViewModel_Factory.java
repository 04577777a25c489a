/*
 * Builds TimelineViewModel objects that need both injected services and arguments supplied per
 * call. create stores four providers. get then pulls a value from each provider and passes those
 * values to newInstance, along with the caller's camera id and init mode. newInstance calls the
 * six-argument TimelineViewModel constructor.
 */
package io.evsavan.zalravio.timeline.presentation.viewmodel;

import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode;
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider;

public final class TimelineViewModel_Factory {
  private final Provider<MonitorStateManagerProvider> monitorStateManagerProvider;

  private final Provider<ArchiveFacade> archiveFacadeProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private TimelineViewModel_Factory(Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<ArchiveFacade> archiveFacadeProvider, Provider<CameraFacade> cameraFacadeProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.monitorStateManagerProvider = monitorStateManagerProvider;
    this.archiveFacadeProvider = archiveFacadeProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  /**
   * Each call asks every provider again, so whether the services are shared or new depends on how
   * those providers are bound. cameraId and monitorInitMode pass through unchanged.
   */
  public TimelineViewModel get(String cameraId, MonitorInitMode monitorInitMode) {
    return newInstance(monitorStateManagerProvider.get(), archiveFacadeProvider.get(), cameraFacadeProvider.get(), resourceManagerProvider.get(), cameraId, monitorInitMode);
  }

  /**
   * The only way to build this factory, since the constructor is private.
   */
  public static TimelineViewModel_Factory create(
      Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<ArchiveFacade> archiveFacadeProvider, Provider<CameraFacade> cameraFacadeProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new TimelineViewModel_Factory(monitorStateManagerProvider, archiveFacadeProvider, cameraFacadeProvider, resourceManagerProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold the dependencies. The
   * argument order matches the TimelineViewModel constructor.
   */
  public static TimelineViewModel newInstance(MonitorStateManagerProvider monitorStateManagerProvider,
      ArchiveFacade archiveFacade, CameraFacade cameraFacade, ResourceManager resourceManager,
      String cameraId, MonitorInitMode monitorInitMode) {
    return new TimelineViewModel(monitorStateManagerProvider, archiveFacade, cameraFacade, resourceManager, cameraId, monitorInitMode);
  }
}
