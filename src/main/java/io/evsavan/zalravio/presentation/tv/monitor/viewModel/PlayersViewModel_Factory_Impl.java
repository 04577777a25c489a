/*
 * Exposes PlayersViewModel_Factory as PlayersViewModel.Factory, where create(cameraId) forwards to
 * the delegate's get. The static create and createFactoryProvider each wrap a new adapter in an
 * InstanceFactory, typed as either the javax.inject or the Dagger Provider, whose get returns that
 * one adapter.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PlayersViewModel_Factory_Impl implements PlayersViewModel.Factory {
  private final PlayersViewModel_Factory delegateFactory;

  PlayersViewModel_Factory_Impl(PlayersViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlayersViewModel create(String cameraId) {
    return delegateFactory.get(cameraId);
  }

  public static Provider<PlayersViewModel.Factory> create(PlayersViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlayersViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PlayersViewModel.Factory> createFactoryProvider(
      PlayersViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlayersViewModel_Factory_Impl(delegateFactory));
  }
}
