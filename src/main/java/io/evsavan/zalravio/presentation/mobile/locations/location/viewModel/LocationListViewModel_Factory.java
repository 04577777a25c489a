/*
 * Builds LocationListViewModel from a LocationsRepository and a GetLocationListFlowUseCase, with
 * no runtime arguments. It therefore implements Dagger's Factory<LocationListViewModel> and can
 * serve as a plain provider of the view model. create stores both providers. Each get reads them
 * and calls newInstance, which runs the constructor with the repository first and the use case
 * second.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.locations.domain.useCase.GetLocationListFlowUseCase;

public final class LocationListViewModel_Factory implements Factory<LocationListViewModel> {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider;

  private LocationListViewModel_Factory(Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.getLocationListFlowUseCaseProvider = getLocationListFlowUseCaseProvider;
  }

  /**
   * Both providers are read on every call. Whether successive view models share dependencies
   * depends on how those providers are scoped.
   */
  @Override
  public LocationListViewModel get() {
    return newInstance(locationsRepositoryProvider.get(), getLocationListFlowUseCaseProvider.get());
  }

  public static LocationListViewModel_Factory create(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    return new LocationListViewModel_Factory(locationsRepositoryProvider, getLocationListFlowUseCaseProvider);
  }

  /**
   * Static path that skips the providers. The arguments go to the constructor in the order
   * received.
   */
  public static LocationListViewModel newInstance(LocationsRepository locationsRepository,
      GetLocationListFlowUseCase getLocationListFlowUseCase) {
    return new LocationListViewModel(locationsRepository, getLocationListFlowUseCase);
  }
}
