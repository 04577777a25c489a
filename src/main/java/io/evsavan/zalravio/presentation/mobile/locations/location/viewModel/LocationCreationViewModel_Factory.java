/*
 * Builds LocationCreationViewModel from a LocationsRepository alone. Because the constructor needs
 * no runtime argument, the class implements Dagger's Factory<LocationCreationViewModel> and can
 * stand in wherever a plain provider of the view model is expected. create stores the repository
 * provider; each get reads it and passes the result to newInstance.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;

public final class LocationCreationViewModel_Factory implements Factory<LocationCreationViewModel> {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private LocationCreationViewModel_Factory(
      Provider<LocationsRepository> locationsRepositoryProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
  }

  /**
   * Takes no arguments, unlike the factories that need ids. That is why it can satisfy Factory.get
   * directly.
   */
  @Override
  public LocationCreationViewModel get() {
    return newInstance(locationsRepositoryProvider.get());
  }

  public static LocationCreationViewModel_Factory create(
      Provider<LocationsRepository> locationsRepositoryProvider) {
    return new LocationCreationViewModel_Factory(locationsRepositoryProvider);
  }

  public static LocationCreationViewModel newInstance(LocationsRepository locationsRepository) {
    return new LocationCreationViewModel(locationsRepository);
  }
}
