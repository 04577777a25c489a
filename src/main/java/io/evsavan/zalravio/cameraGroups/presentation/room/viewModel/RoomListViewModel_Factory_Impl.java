/*
 * Adapts RoomListViewModel_Factory to the RoomListViewModel.Factory interface by forwarding
 * idLocation to delegateFactory.get.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RoomListViewModel_Factory_Impl implements RoomListViewModel.Factory {
  private final RoomListViewModel_Factory delegateFactory;

  RoomListViewModel_Factory_Impl(RoomListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomListViewModel create(String idLocation) {
    return delegateFactory.get(idLocation);
  }

  /**
   * Wraps a single adapter in an InstanceFactory, so the returned provider gives back that same
   * object on every get.
   */
  public static Provider<RoomListViewModel.Factory> create(
      RoomListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomListViewModel_Factory_Impl(delegateFactory));
  }
}
