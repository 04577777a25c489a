/*
 * Fills the zoomableViewsDispatcher field of a PlayersContainerFragment from a held Provider. The
 * constructor or create() stores the provider. injectMembers asks it for one instance on each call
 * and hands that instance to the static setter. Other code can also call the setter directly with
 * a ready value.
 */
package io.evsavan.zalravio.monitor.player.presentation.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.application.utils.view.ZoomableViewsDispatcher;

import javax.inject.Provider;

public final class PlayersContainerFragment_MembersInjector implements MembersInjector<PlayersContainerFragment> {
  private final Provider<ZoomableViewsDispatcher> zoomableViewsDispatcherProvider;

  public PlayersContainerFragment_MembersInjector(
      Provider<ZoomableViewsDispatcher> zoomableViewsDispatcherProvider) {
    this.zoomableViewsDispatcherProvider = zoomableViewsDispatcherProvider;
  }

  public static MembersInjector<PlayersContainerFragment> create(
      Provider<ZoomableViewsDispatcher> zoomableViewsDispatcherProvider) {
    return new PlayersContainerFragment_MembersInjector(zoomableViewsDispatcherProvider);
  }

  @Override
  public void injectMembers(PlayersContainerFragment instance) {
    // Each call does a fresh get(), so whether fragments share one dispatcher depends on how the
    // provider is scoped.
    injectZoomableViewsDispatcher(instance, zoomableViewsDispatcherProvider.get());
  }

  public static void injectZoomableViewsDispatcher(PlayersContainerFragment instance,
      ZoomableViewsDispatcher zoomableViewsDispatcher) {
    instance.zoomableViewsDispatcher = zoomableViewsDispatcher;
  }
}
