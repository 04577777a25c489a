/*
 * Bridges the RoomSelectionViewModel.Factory interface to RoomSelectionViewModel_Factory, passing
 * the location id and camera id list straight to get; create exposes one such adapter through an
 * InstanceFactory provider. The parameter named cameraId carries the whole list.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class RoomSelectionViewModel_Factory_Impl implements RoomSelectionViewModel.Factory {
  private final RoomSelectionViewModel_Factory delegateFactory;

  RoomSelectionViewModel_Factory_Impl(RoomSelectionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomSelectionViewModel create(String locationId, List<String> cameraId) {
    return delegateFactory.get(locationId, cameraId);
  }

  public static Provider<RoomSelectionViewModel.Factory> create(
      RoomSelectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomSelectionViewModel_Factory_Impl(delegateFactory));
  }
}
