/*
 * Adapts RoomSelectionViewModel_Factory to RoomSelectionViewModel.Factory by passing the location
 * id and the camera id list unchanged to the delegate's get. The static methods wrap one adapter
 * as a javax Provider or as a Dagger Provider.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

import dagger.internal.InstanceFactory;
import java.util.List;
import javax.inject.Provider;

public final class RoomSelectionViewModel_Factory_Impl implements RoomSelectionViewModel.Factory {
  private final RoomSelectionViewModel_Factory delegateFactory;

  RoomSelectionViewModel_Factory_Impl(RoomSelectionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomSelectionViewModel create(String locationId, List<String> cameraIds) {
    return delegateFactory.get(locationId, cameraIds);
  }

  public static Provider<RoomSelectionViewModel.Factory> create(RoomSelectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomSelectionViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RoomSelectionViewModel.Factory> createFactoryProvider(
      RoomSelectionViewModel_Factory delegateFactory) {
    // Does the same as create above but returns a dagger.internal.Provider, for callers that need
    // that type.
    return InstanceFactory.create(new RoomSelectionViewModel_Factory_Impl(delegateFactory));
  }
}
