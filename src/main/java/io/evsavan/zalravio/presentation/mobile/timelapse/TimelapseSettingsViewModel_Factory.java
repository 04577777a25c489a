/*
 * Builds TimelapseSettingsViewModel objects that need a camera id known only at call time,
 * alongside four dependencies from the graph. create stores providers for the camera facade, the
 * messenger-chats use case, and the timelapse data source and repository. get takes the caller's
 * cameraId, resolves each provider once, and passes everything to newInstance.
 * TimelapseSettingsViewModel_Factory_Impl wraps this class to expose it through the view model's
 * own Factory interface.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.timelapse.domain.repository.TimelapseRepository;
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource;
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase;

/**
 * Does not implement Dagger's Factory, because its get needs a cameraId argument that no provider
 * supplies.
 */
public final class TimelapseSettingsViewModel_Factory {
  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider;

  private final Provider<TimelapseDataSource> timelapseDataSourceProvider;

  private final Provider<TimelapseRepository> timelapseRepositoryProvider;

  private TimelapseSettingsViewModel_Factory(Provider<CameraFacade> cameraFacadeProvider,
      Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider,
      Provider<TimelapseDataSource> timelapseDataSourceProvider,
      Provider<TimelapseRepository> timelapseRepositoryProvider) {
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.getExternalMessengerChatsUseCaseProvider = getExternalMessengerChatsUseCaseProvider;
    this.timelapseDataSourceProvider = timelapseDataSourceProvider;
    this.timelapseRepositoryProvider = timelapseRepositoryProvider;
  }

  /**
   * Every call resolves fresh provider values and returns a new view model bound to the given
   * cameraId; the id is passed through unchecked.
   */
  public TimelapseSettingsViewModel get(String cameraId) {
    return newInstance(cameraFacadeProvider.get(), getExternalMessengerChatsUseCaseProvider.get(), timelapseDataSourceProvider.get(), timelapseRepositoryProvider.get(), cameraId);
  }

  public static TimelapseSettingsViewModel_Factory create(
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider,
      Provider<TimelapseDataSource> timelapseDataSourceProvider,
      Provider<TimelapseRepository> timelapseRepositoryProvider) {
    return new TimelapseSettingsViewModel_Factory(cameraFacadeProvider, getExternalMessengerChatsUseCaseProvider, timelapseDataSourceProvider, timelapseRepositoryProvider);
  }

  /**
   * cameraId comes last, after the four injected dependencies, matching the view model
   * constructor's parameter order.
   */
  public static TimelapseSettingsViewModel newInstance(CameraFacade cameraFacade,
      GetExternalMessengerChatsUseCase getExternalMessengerChatsUseCase,
      TimelapseDataSource timelapseDataSource, TimelapseRepository timelapseRepository,
      String cameraId) {
    return new TimelapseSettingsViewModel(cameraFacade, getExternalMessengerChatsUseCase, timelapseDataSource, timelapseRepository, cameraId);
  }
}
