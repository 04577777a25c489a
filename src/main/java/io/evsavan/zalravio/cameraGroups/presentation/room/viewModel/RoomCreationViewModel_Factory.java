/*
 * Builds RoomCreationViewModel objects by pairing a location id given at call time with a
 * repository taken from an injected Provider, with newInstance as the single place the constructor
 * is called.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;

import javax.inject.Provider;

public final class RoomCreationViewModel_Factory {
  private final Provider<ILocationsRepository> groupsRepositoryProvider;

  public RoomCreationViewModel_Factory(Provider<ILocationsRepository> groupsRepositoryProvider) {
    this.groupsRepositoryProvider = groupsRepositoryProvider;
  }

  public RoomCreationViewModel get(String locationId) {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on how that provider is bound, not on this class.
    return newInstance(locationId, groupsRepositoryProvider.get());
  }

  public static RoomCreationViewModel_Factory create(
      Provider<ILocationsRepository> groupsRepositoryProvider) {
    return new RoomCreationViewModel_Factory(groupsRepositoryProvider);
  }

  public static RoomCreationViewModel newInstance(String locationId,
      ILocationsRepository groupsRepository) {
    return new RoomCreationViewModel(locationId, groupsRepository);
  }
}
