/*
 * Adapts RoomDetailsViewModel_Factory to RoomDetailsViewModel.Factory, so a view model is built
 * from a location id and a room id alone. The static methods wrap one adapter as a javax Provider
 * or as a Dagger Provider.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class RoomDetailsViewModel_Factory_Impl implements RoomDetailsViewModel.Factory {
  private final RoomDetailsViewModel_Factory delegateFactory;

  RoomDetailsViewModel_Factory_Impl(RoomDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomDetailsViewModel create(String locationId, String roomId) {
    // Keeps the argument order: location id first, then room id.
    return delegateFactory.get(locationId, roomId);
  }

  public static Provider<RoomDetailsViewModel.Factory> create(RoomDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomDetailsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RoomDetailsViewModel.Factory> createFactoryProvider(
      RoomDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
