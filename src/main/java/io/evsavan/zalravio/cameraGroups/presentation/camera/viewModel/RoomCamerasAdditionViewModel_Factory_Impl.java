/*
 * Implements RoomCamerasAdditionViewModel.Factory by forwarding create(locationId, roomId) to the
 * delegate's get in the same argument order. The static create wraps a single adapter in Dagger's
 * InstanceFactory, so the returned Provider returns that one adapter on every get.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RoomCamerasAdditionViewModel_Factory_Impl implements RoomCamerasAdditionViewModel.Factory {
  private final RoomCamerasAdditionViewModel_Factory delegateFactory;

  RoomCamerasAdditionViewModel_Factory_Impl(RoomCamerasAdditionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomCamerasAdditionViewModel create(String locationId, String roomId) {
    return delegateFactory.get(locationId, roomId);
  }

  public static Provider<RoomCamerasAdditionViewModel.Factory> create(
      RoomCamerasAdditionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomCamerasAdditionViewModel_Factory_Impl(delegateFactory));
  }
}
