/*
 * Builds LocationRenamingViewModel instances from a location id given at call time and a
 * LocationsRepository read from the provider stored by create. get fetches the repository and
 * hands both values to newInstance, which runs the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;

public final class LocationRenamingViewModel_Factory {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private LocationRenamingViewModel_Factory(
      Provider<LocationsRepository> locationsRepositoryProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
  }

  public LocationRenamingViewModel get(String locationId) {
    // The repository is requested on each call. The id is passed through unchanged, with no check
    // here for null or empty values.
    return newInstance(locationsRepositoryProvider.get(), locationId);
  }

  public static LocationRenamingViewModel_Factory create(
      Provider<LocationsRepository> locationsRepositoryProvider) {
    return new LocationRenamingViewModel_Factory(locationsRepositoryProvider);
  }

  /**
   * Static builder for callers that already hold a repository; it bypasses the provider.
   */
  public static LocationRenamingViewModel newInstance(LocationsRepository locationsRepository,
      String locationId) {
    return new LocationRenamingViewModel(locationsRepository, locationId);
  }
}
