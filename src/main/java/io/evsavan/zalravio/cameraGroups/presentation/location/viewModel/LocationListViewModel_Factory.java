/*
 * Supplies LocationListViewModel as a plain Dagger Factory with no run-time arguments. get asks
 * the repository provider and the location list use case provider for one value each and passes
 * them to newInstance, which builds a new view model. The public constructor and create only store
 * the two providers.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import dagger.internal.Factory;

import io.evsavan.zalravio.cameraGroups.domain.GetLocationListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;

import javax.inject.Provider;

public final class LocationListViewModel_Factory implements Factory<LocationListViewModel> {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider;

  public LocationListViewModel_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.getLocationListFlowUseCaseProvider = getLocationListFlowUseCaseProvider;
  }

  /**
   * Every call produces a new view model. Whether the repository or use case is shared across view
   * models depends on the providers' scoping, not on this class.
   */
  @Override
  public LocationListViewModel get() {
    return newInstance(cameraGroupsRepositoryProvider.get(), getLocationListFlowUseCaseProvider.get());
  }

  public static LocationListViewModel_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    return new LocationListViewModel_Factory(cameraGroupsRepositoryProvider, getLocationListFlowUseCaseProvider);
  }

  public static LocationListViewModel newInstance(ILocationsRepository cameraGroupsRepository,
      GetLocationListFlowUseCase getLocationListFlowUseCase) {
    return new LocationListViewModel(cameraGroupsRepository, getLocationListFlowUseCase);
  }
}
