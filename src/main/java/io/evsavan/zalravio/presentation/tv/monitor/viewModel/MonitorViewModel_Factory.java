/*
 * Builds MonitorViewModel instances from eight injected dependencies plus two runtime strings, a
 * camera id and a location id. Because get takes arguments, it cannot implement Factory, whose get
 * takes none; MonitorViewModel_Factory_Impl wraps it to expose MonitorViewModel.Factory instead.
 * create stores the eight providers. get resolves each provider once per call and appends the two
 * ids, and newInstance calls the constructor with all ten values in order.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel;

import android.content.Context;

import dagger.internal.Provider;

import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository;
import io.evsavan.zalravio.monitor.domain.CameraDataRefresher;
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider;

public final class MonitorViewModel_Factory {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  /**
   * This field holds a Provider of MonitorStateManagerProvider, so get resolves that provider
   * object itself and passes it on as is.
   */
  private final Provider<MonitorStateManagerProvider> monitorStateManagerProvider;

  private final Provider<CameraDataRefresher> cameraDataRefresherProvider;

  private final Provider<AccessManagementFacade> accessManagementFacadeProvider;

  private final Provider<Context> contextProvider;

  private MonitorViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<CameraDataRefresher> cameraDataRefresherProvider,
      Provider<AccessManagementFacade> accessManagementFacadeProvider,
      Provider<Context> contextProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.mainScreenTypeRepositoryProvider = mainScreenTypeRepositoryProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.monitorStateManagerProvider = monitorStateManagerProvider;
    this.cameraDataRefresherProvider = cameraDataRefresherProvider;
    this.accessManagementFacadeProvider = accessManagementFacadeProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * cameraId and locationId pass through unchanged and unchecked, so null or empty ids reach the
   * constructor as given. All eight providers are read before construction, in the order the
   * constructor lists them. For example, get("cam-1", "loc-2") returns a new view model built with
   * those two ids and a fresh result from each provider.
   */
  public MonitorViewModel get(String cameraId, String locationId) {
    return newInstance(sharedPrefsProvider.get(), locationsRepositoryProvider.get(), mainScreenTypeRepositoryProvider.get(), cameraFacadeProvider.get(), monitorStateManagerProvider.get(), cameraDataRefresherProvider.get(), accessManagementFacadeProvider.get(), contextProvider.get(), cameraId, locationId);
  }

  public static MonitorViewModel_Factory create(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<MonitorStateManagerProvider> monitorStateManagerProvider,
      Provider<CameraDataRefresher> cameraDataRefresherProvider,
      Provider<AccessManagementFacade> accessManagementFacadeProvider,
      Provider<Context> contextProvider) {
    return new MonitorViewModel_Factory(sharedPrefsProvider, locationsRepositoryProvider, mainScreenTypeRepositoryProvider, cameraFacadeProvider, monitorStateManagerProvider, cameraDataRefresherProvider, accessManagementFacadeProvider, contextProvider);
  }

  /**
   * It is static, so the dependencies and ids can be supplied directly. The last two String
   * parameters are positional: swapping cameraId and locationId at a call site still compiles but
   * builds the view model with the wrong ids.
   */
  public static MonitorViewModel newInstance(ISharedPrefWrapper sharedPrefs,
      LocationsRepository locationsRepository, MainScreenTypeRepository mainScreenTypeRepository,
      CameraFacade cameraFacade, MonitorStateManagerProvider monitorStateManagerProvider,
      CameraDataRefresher cameraDataRefresher, AccessManagementFacade accessManagementFacade,
      Context context, String cameraId, String locationId) {
    return new MonitorViewModel(sharedPrefs, locationsRepository, mainScreenTypeRepository, cameraFacade, monitorStateManagerProvider, cameraDataRefresher, accessManagementFacade, context, cameraId, locationId);
  }
}
