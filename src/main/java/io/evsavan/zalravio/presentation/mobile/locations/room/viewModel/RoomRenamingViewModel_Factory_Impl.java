/*
 * Adapts RoomRenamingViewModel_Factory to RoomRenamingViewModel.Factory, so a view model needs
 * only a room id from its caller. create and createFactoryProvider expose one such adapter through
 * the javax Provider type and the Dagger Provider type.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class RoomRenamingViewModel_Factory_Impl implements RoomRenamingViewModel.Factory {
  private final RoomRenamingViewModel_Factory delegateFactory;

  RoomRenamingViewModel_Factory_Impl(RoomRenamingViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoomRenamingViewModel create(String roomId) {
    return delegateFactory.get(roomId);
  }

  public static Provider<RoomRenamingViewModel.Factory> create(RoomRenamingViewModel_Factory delegateFactory) {
    // Each call wraps a new adapter, but the returned provider gives back that same adapter every
    // time.
    return InstanceFactory.create(new RoomRenamingViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RoomRenamingViewModel.Factory> createFactoryProvider(
      RoomRenamingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoomRenamingViewModel_Factory_Impl(delegateFactory));
  }
}
