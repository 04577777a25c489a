/*
 * Adapts PlayersViewModel_Factory to the PlayersViewModel.Factory interface by forwarding
 * create(ContainerType) to the delegate's get(ContainerType). The static create() wraps one
 * adapter in a Provider so Dagger can inject the interface.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel;

import dagger.internal.InstanceFactory;

import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType;

import javax.inject.Provider;

public final class PlayersViewModel_Factory_Impl implements PlayersViewModel.Factory {
  private final io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel_Factory delegateFactory;

  PlayersViewModel_Factory_Impl(PlayersViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlayersViewModel create(ContainerType containerType) {
    // Each call builds a new view model. The adapter itself holds no state besides the delegate.
    return delegateFactory.get(containerType);
  }

  /**
   * InstanceFactory returns this one adapter object from every get(), so all injection points
   * share the same factory.
   */
  public static Provider<PlayersViewModel.Factory> create(
      PlayersViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlayersViewModel_Factory_Impl(delegateFactory));
  }
}
