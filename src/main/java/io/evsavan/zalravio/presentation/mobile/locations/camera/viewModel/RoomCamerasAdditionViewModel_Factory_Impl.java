/*
 * Adapts RoomCamerasAdditionViewModel_Factory to the RoomCamerasAdditionViewModel.Factory
 * interface, taking a location id and a room id. create(String, String) forwards both ids to the
 * delegate's get. The static methods wrap one adapter in an InstanceFactory that returns it on
 * every get.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RoomCamerasAdditionViewModel_Factory_Impl implements RoomCamerasAdditionViewModel.Factory {
  private final RoomCamerasAdditionViewModel_Factory delegateFactory;

  RoomCamerasAdditionViewModel_Factory_Impl(RoomCamerasAdditionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomCamerasAdditionViewModel create(String locationId, String roomId) {
    // The ids keep their order when passed to the delegate: location first, then room.
    return delegateFactory.get(locationId, roomId);
  }

  public static Provider<RoomCamerasAdditionViewModel.Factory> create(
      RoomCamerasAdditionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomCamerasAdditionViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create(delegateFactory), but typed as Dagger's internal Provider.
   */
  public static dagger.internal.Provider<RoomCamerasAdditionViewModel.Factory> createFactoryProvider(
      RoomCamerasAdditionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomCamerasAdditionViewModel_Factory_Impl(delegateFactory));
  }
}
