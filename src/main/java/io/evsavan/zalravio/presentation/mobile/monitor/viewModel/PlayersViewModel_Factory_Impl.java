/*
 * Adapts PlayersViewModel_Factory to the PlayersViewModel.Factory interface. create(cameraId)
 * forwards to the delegate's get, and each static method wraps one new adapter in a provider that
 * returns that same adapter on every request.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel;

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
    return dagger.internal.InstanceFactory.create(new PlayersViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PlayersViewModel.Factory> createFactoryProvider(PlayersViewModel_Factory delegateFactory) {
    return dagger.internal.InstanceFactory.create(new PlayersViewModel_Factory_Impl(delegateFactory));
  }
}
