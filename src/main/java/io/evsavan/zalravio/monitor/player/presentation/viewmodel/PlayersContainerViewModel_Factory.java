/*
 * Builds PlayersContainerViewModel instances from four held providers. get() asks each provider
 * for a value in the constructor's parameter order and passes the values to newInstance, which
 * calls the view model's constructor. create() is a static alias for the public constructor.
 * newInstance can be used on its own when the four dependencies are already at hand.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.view.ZoomableViewsDispatcher;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class PlayersContainerViewModel_Factory implements Factory<PlayersContainerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ZoomableViewsDispatcher> zoomableViewsDispatcherProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  public PlayersContainerViewModel_Factory(Provider<Context> contextProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ZoomableViewsDispatcher> zoomableViewsDispatcherProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.contextProvider = contextProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.zoomableViewsDispatcherProvider = zoomableViewsDispatcherProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  @Override
  public PlayersContainerViewModel get() {
    // Each call asks all four providers again and builds a new view model, so this factory keeps
    // no instance of its own. The arguments follow the same order as newInstance's parameters.
    return newInstance(contextProvider.get(), cameraManagementRepositoryProvider.get(), zoomableViewsDispatcherProvider.get(), analyticsSenderProvider.get());
  }

  public static PlayersContainerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ZoomableViewsDispatcher> zoomableViewsDispatcherProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new PlayersContainerViewModel_Factory(contextProvider, cameraManagementRepositoryProvider, zoomableViewsDispatcherProvider, analyticsSenderProvider);
  }

  /**
   * Calls the view model constructor directly. A change to that constructor's parameters must be
   * mirrored here, in get(), in create() and in the provider fields.
   */
  public static PlayersContainerViewModel newInstance(Context context,
      ICameraManagementRepository cameraManagementRepository,
      ZoomableViewsDispatcher zoomableViewsDispatcher, IAnalyticsSender analyticsSender) {
    return new PlayersContainerViewModel(context, cameraManagementRepository, zoomableViewsDispatcher, analyticsSender);
  }
}
