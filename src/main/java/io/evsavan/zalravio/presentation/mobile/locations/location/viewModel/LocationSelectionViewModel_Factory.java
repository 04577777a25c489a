/*
 * Builds LocationSelectionViewModel instances from two injected providers plus a caller-supplied
 * camera id list. get resolves both providers on every call, so each view model receives whatever
 * the providers hand out at that moment. newInstance does the construction itself and can be used
 * without providers.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.locations.domain.useCase.GetLocationListFlowUseCase;
import java.util.List;

public final class LocationSelectionViewModel_Factory {
  private final Provider<LocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider;

  /**
   * Private, so instances come only from create.
   */
  private LocationSelectionViewModel_Factory(Provider<LocationsRepository> cameraGroupsRepositoryProvider, Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.getLocationListFlowUseCaseProvider = getLocationListFlowUseCaseProvider;
  }

  public LocationSelectionViewModel get(List<String> cameraIds) {
    // cameraIds is passed through as given; the list is not copied here.
    return newInstance(cameraGroupsRepositoryProvider.get(), getLocationListFlowUseCaseProvider.get(), cameraIds);
  }

  public static LocationSelectionViewModel_Factory create(Provider<LocationsRepository> cameraGroupsRepositoryProvider, Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    return new LocationSelectionViewModel_Factory(cameraGroupsRepositoryProvider, getLocationListFlowUseCaseProvider);
  }

  /**
   * The repository goes first, then the use case, then the id list, matching the view model
   * constructor.
   */
  public static LocationSelectionViewModel newInstance(LocationsRepository cameraGroupsRepository, GetLocationListFlowUseCase getLocationListFlowUseCase, List<String> cameraIds) {
    return new LocationSelectionViewModel(cameraGroupsRepository, getLocationListFlowUseCase, cameraIds);
  }
}
