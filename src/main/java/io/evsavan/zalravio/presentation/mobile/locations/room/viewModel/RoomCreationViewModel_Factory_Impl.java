/*
 * Adapts RoomCreationViewModel_Factory to the RoomCreationViewModel.Factory interface, so callers
 * build a view model from a location id alone. The two static methods expose one such adapter as a
 * javax Provider or as a Dagger Provider.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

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

  public static Provider<RoomCreationViewModel.Factory> create(RoomCreationViewModel_Factory delegateFactory) {
    // InstanceFactory returns this one adapter on every get, so all callers share it and its
    // delegate.
    return InstanceFactory.create(new RoomCreationViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RoomCreationViewModel.Factory> createFactoryProvider(
      RoomCreationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomCreationViewModel_Factory_Impl(delegateFactory));
  }
}
