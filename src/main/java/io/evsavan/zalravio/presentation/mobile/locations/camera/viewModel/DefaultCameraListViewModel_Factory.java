/*
 * Builds DefaultCameraListViewModel instances that need a location id known only at call time,
 * plus a CameraFacade and a LocationsRepository. create stores the two providers once. Each get
 * call then asks both providers for a value and passes them, with the caller's id, to newInstance,
 * which runs the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;

public final class DefaultCameraListViewModel_Factory {
  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private DefaultCameraListViewModel_Factory(Provider<CameraFacade> cameraFacadeProvider,
      Provider<LocationsRepository> locationsRepositoryProvider) {
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
  }

  public DefaultCameraListViewModel get(String locationId) {
    // Both providers are queried on every call rather than cached here. Whether two view models
    // share a facade or repository therefore depends on the providers handed to create.
    return newInstance(cameraFacadeProvider.get(), locationsRepositoryProvider.get(), locationId);
  }

  public static DefaultCameraListViewModel_Factory create(
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<LocationsRepository> locationsRepositoryProvider) {
    return new DefaultCameraListViewModel_Factory(cameraFacadeProvider, locationsRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds the dependencies can build a view model without any
   * providers. The arguments go to the constructor in the same order they are received.
   */
  public static DefaultCameraListViewModel newInstance(CameraFacade cameraFacade,
      LocationsRepository locationsRepository, String locationId) {
    return new DefaultCameraListViewModel(cameraFacade, locationsRepository, locationId);
  }
}
