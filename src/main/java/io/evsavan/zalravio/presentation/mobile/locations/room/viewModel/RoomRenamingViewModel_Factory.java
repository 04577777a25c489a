/*
 * Builds a RoomRenamingViewModel from a room id given by the caller and a LocationsRepository that
 * a stored provider supplies on each get call.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;

public final class RoomRenamingViewModel_Factory {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private RoomRenamingViewModel_Factory(Provider<LocationsRepository> locationsRepositoryProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
  }

  /**
   * Each call builds a new view model; only the source of the repository is shared between calls.
   */
  public RoomRenamingViewModel get(String roomId) {
    return newInstance(locationsRepositoryProvider.get(), roomId);
  }

  public static RoomRenamingViewModel_Factory create(Provider<LocationsRepository> locationsRepositoryProvider) {
    return new RoomRenamingViewModel_Factory(locationsRepositoryProvider);
  }

  public static RoomRenamingViewModel newInstance(LocationsRepository locationsRepository, String roomId) {
    // The repository comes first and the room id second, the reverse of get's parameter list.
    return new RoomRenamingViewModel(locationsRepository, roomId);
  }
}
