/*
 * Supplies LocationCreationViewModel as a plain Dagger Factory; it needs no run-time argument, so
 * get takes none. Each call to get asks the provider for a locations repository and passes it to
 * newInstance, which builds a new view model. The public constructor and create both just store
 * the provider.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import dagger.internal.Factory;

import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;

import javax.inject.Provider;

public final class LocationCreationViewModel_Factory implements Factory<LocationCreationViewModel> {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  public LocationCreationViewModel_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
  }

  @Override
  public LocationCreationViewModel get() {
    return newInstance(cameraGroupsRepositoryProvider.get());
  }

  public static LocationCreationViewModel_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    return new LocationCreationViewModel_Factory(cameraGroupsRepositoryProvider);
  }

  public static LocationCreationViewModel newInstance(ILocationsRepository cameraGroupsRepository) {
    return new LocationCreationViewModel(cameraGroupsRepository);
  }
}
