/*
 * Implements RoomDetailsViewModel.Factory by forwarding both ids, in the same order, to
 * RoomDetailsViewModel_Factory.get; the static create wraps a single adapter in an InstanceFactory
 * so injection sites receive a provider that always returns that adapter.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RoomDetailsViewModel_Factory_Impl implements RoomDetailsViewModel.Factory {
  private final RoomDetailsViewModel_Factory delegateFactory;

  RoomDetailsViewModel_Factory_Impl(RoomDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomDetailsViewModel create(String locationId, String roomId) {
    return delegateFactory.get(locationId, roomId);
  }

  public static Provider<RoomDetailsViewModel.Factory> create(
      RoomDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
