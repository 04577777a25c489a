/*
 * Adapts RoomCreationViewModel_Factory to the RoomCreationViewModel.Factory interface, so callers
 * holding only the interface can pass a location id and receive a view model; create wraps one
 * adapter in an InstanceFactory provider that returns that same adapter every time.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RoomCreationViewModel_Factory_Impl implements RoomCreationViewModel.Factory {
  private final RoomCreationViewModel_Factory delegateFactory;

  RoomCreationViewModel_Factory_Impl(RoomCreationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomCreationViewModel create(String locationId) {
    return delegateFactory.get(locationId);
  }

  public static Provider<RoomCreationViewModel.Factory> create(
      RoomCreationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomCreationViewModel_Factory_Impl(delegateFactory));
  }
}
