/*
 * Builds a RoomCreationViewModel from a location id given by the caller and a LocationsRepository
 * taken from a stored provider. The static create wraps the provider once, and get combines both
 * values on each call.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;

public final class RoomCreationViewModel_Factory {
  private final Provider<LocationsRepository> groupsRepositoryProvider;

  private RoomCreationViewModel_Factory(Provider<LocationsRepository> groupsRepositoryProvider) {
    this.groupsRepositoryProvider = groupsRepositoryProvider;
  }

  /**
   * Reads the repository from the provider at call time, so each view model gets whatever the
   * provider hands out at that moment.
   */
  public RoomCreationViewModel get(String locationId) {
    return newInstance(locationId, groupsRepositoryProvider.get());
  }

  public static RoomCreationViewModel_Factory create(Provider<LocationsRepository> groupsRepositoryProvider) {
    return new RoomCreationViewModel_Factory(groupsRepositoryProvider);
  }

  public static RoomCreationViewModel newInstance(String locationId, LocationsRepository groupsRepository) {
    return new RoomCreationViewModel(locationId, groupsRepository);
  }
}
