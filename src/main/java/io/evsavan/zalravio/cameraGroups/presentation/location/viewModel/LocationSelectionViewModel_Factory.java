/*
 * Creates LocationSelectionViewModel instances from a list of camera ids given at run time, plus a
 * locations repository and a location list use case from Dagger providers. get pulls both
 * dependencies from their providers on every call and passes them, with the list, to newInstance.
 * newInstance is the only constructor call in this class.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.GetLocationListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;

import java.util.List;

import javax.inject.Provider;

public final class LocationSelectionViewModel_Factory {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider;

  public LocationSelectionViewModel_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.getLocationListFlowUseCaseProvider = getLocationListFlowUseCaseProvider;
  }

  /**
   * The cameraIds reference is handed on as given. Nothing in this class copies the list or checks
   * it for null or emptiness.
   */
  public LocationSelectionViewModel get(List<String> cameraIds) {
    return newInstance(cameraGroupsRepositoryProvider.get(), getLocationListFlowUseCaseProvider.get(), cameraIds);
  }

  public static LocationSelectionViewModel_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetLocationListFlowUseCase> getLocationListFlowUseCaseProvider) {
    return new LocationSelectionViewModel_Factory(cameraGroupsRepositoryProvider, getLocationListFlowUseCaseProvider);
  }

  public static LocationSelectionViewModel newInstance(
      ILocationsRepository cameraGroupsRepository,
      GetLocationListFlowUseCase getLocationListFlowUseCase, List<String> cameraIds) {
    return new LocationSelectionViewModel(cameraGroupsRepository, getLocationListFlowUseCase, cameraIds);
  }
}
