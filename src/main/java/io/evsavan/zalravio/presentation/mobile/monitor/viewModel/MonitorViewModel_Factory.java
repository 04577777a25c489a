/*
 * Builds MonitorViewModel objects from twenty-two dependency providers held by the factory, plus
 * five values supplied on each call. create wraps the providers once. get is then called for each
 * new view model: it asks every provider for a value at that moment and forwards all of them, with
 * the call values, to newInstance, which runs the constructor. The factory keeps no view model and
 * caches nothing. Whether two view models share a dependency depends only on how each provider is
 * bound.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel;

import dagger.internal.Provider;

import android.content.Context;
import io.evsavan.common.ui.WindowType;
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade;
import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource;
import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCase;
import io.evsavan.zalravio.billing.domain.usecases.GetCameraModernBillingStateUseCase;
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository;
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase;
import io.evsavan.zalravio.cameraEvents.domain.useCase.GetEventsFlowUseCase;
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource;
import io.evsavan.zalravio.cameraUpdate.domain.useCase.GetCameraUpdateStatusUseCase;
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.cameras.domain.facade.EventNotificationsFacade;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.monitor.domain.ArchiveFragmentSizeCalculator;
import io.evsavan.zalravio.monitor.domain.CameraDataRefresher;
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode;
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider;
import io.evsavan.zalravio.presentation.mobile.monitor.domain.ArchiveExportCoordinator;
import io.evsavan.zalravio.presentation.mobile.records.RecordsHandler;

/**
 * Assisted factory for MonitorViewModel: the dependencies come from the graph, and the camera,
 * location, window type, init mode and display rotation from the caller of each view model.
 */
public final class MonitorViewModel_Factory {
  /**
   * Every dependency is stored as a Provider rather than an object, so nothing is resolved when
   * the factory is built. Each field is read only inside get, once per view model.
   */
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<ArchiveFacade> archiveFacadeProvider;

  private final Provider<EventNotificationsFacade> eventNotificationsFacadeProvider;

  /**
   * A provider whose value is itself a MonitorStateManagerProvider. get resolves only this outer
   * provider, and the view model receives the MonitorStateManagerProvider.
   */
  private final Provider<MonitorStateManagerProvider> monitorStateManagerProviderProvider;

  private final Provider<ArchiveFragmentSizeCalculator> archiveFragmentSizeCalculatorProvider;

  private final Provider<CameraDataRefresher> cameraDataRefresherProvider;

  private final Provider<ArchiveExportCoordinator> archiveExportCoordinatorProvider;

  private final Provider<AccessManagementFacade> accessManagementFacadeProvider;

  private final Provider<GetEventsFlowUseCase> getEventsFlowUseCaseProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider;

  private final Provider<MonitorMqttRepository> mqttRepositoryProvider;

  private final Provider<RecordsHandler> recordsHandlerProvider;

  /**
   * Holds a CheckCameraSubscriptionRequiredUseCase. Its value is the sixteenth constructor
   * argument, right after the records handler.
   */
  private final Provider<CheckCameraSubscriptionRequiredUseCase> getCameraSubscriptionRequiredUseCaseProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<SubscriptionDataSource> subscriptionDataSourceProvider;

  private final Provider<GetCameraModernBillingStateUseCase> getCameraModernBillingStateUseCaseProvider;

  private final Provider<GetCameraUpdateStatusUseCase> getCameraUpdateStatusUseCaseProvider;

  private final Provider<CameraUpdateStatusDataSource> cameraUpdateStatusDataSourceProvider;

  /**
   * Context is resolved from the graph like every other dependency. Which Context is bound is
   * decided where this provider is built, not here.
   */
  private final Provider<Context> contextProvider;

  /**
   * Private, so create is the only way to build a factory. The providers are stored as given, with
   * no null checks, so a null provider only shows up when get calls it.
   */
  private MonitorViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<ArchiveFacade> archiveFacadeProvider,
      Provider<EventNotificationsFacade> eventNotificationsFacadeProvider,
      Provider<MonitorStateManagerProvider> monitorStateManagerProviderProvider,
      Provider<ArchiveFragmentSizeCalculator> archiveFragmentSizeCalculatorProvider,
      Provider<CameraDataRefresher> cameraDataRefresherProvider,
      Provider<ArchiveExportCoordinator> archiveExportCoordinatorProvider,
      Provider<AccessManagementFacade> accessManagementFacadeProvider,
      Provider<GetEventsFlowUseCase> getEventsFlowUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider,
      Provider<MonitorMqttRepository> mqttRepositoryProvider,
      Provider<RecordsHandler> recordsHandlerProvider,
      Provider<CheckCameraSubscriptionRequiredUseCase> getCameraSubscriptionRequiredUseCaseProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider,
      Provider<GetCameraModernBillingStateUseCase> getCameraModernBillingStateUseCaseProvider,
      Provider<GetCameraUpdateStatusUseCase> getCameraUpdateStatusUseCaseProvider,
      Provider<CameraUpdateStatusDataSource> cameraUpdateStatusDataSourceProvider,
      Provider<Context> contextProvider) {
    // Each field is final and set only here; later calls to get all see the same providers.
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.archiveFacadeProvider = archiveFacadeProvider;
    this.eventNotificationsFacadeProvider = eventNotificationsFacadeProvider;
    this.monitorStateManagerProviderProvider = monitorStateManagerProviderProvider;
    this.archiveFragmentSizeCalculatorProvider = archiveFragmentSizeCalculatorProvider;
    this.cameraDataRefresherProvider = cameraDataRefresherProvider;
    this.archiveExportCoordinatorProvider = archiveExportCoordinatorProvider;
    this.accessManagementFacadeProvider = accessManagementFacadeProvider;
    this.getEventsFlowUseCaseProvider = getEventsFlowUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.getCameraControlsFlowUseCaseProvider = getCameraControlsFlowUseCaseProvider;
    this.mqttRepositoryProvider = mqttRepositoryProvider;
    this.recordsHandlerProvider = recordsHandlerProvider;
    this.getCameraSubscriptionRequiredUseCaseProvider = getCameraSubscriptionRequiredUseCaseProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.subscriptionDataSourceProvider = subscriptionDataSourceProvider;
    this.getCameraModernBillingStateUseCaseProvider = getCameraModernBillingStateUseCaseProvider;
    this.getCameraUpdateStatusUseCaseProvider = getCameraUpdateStatusUseCaseProvider;
    this.cameraUpdateStatusDataSourceProvider = cameraUpdateStatusDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Runs once per view model. Every provider's get is called here in constructor order, so a
   * provider that builds a new object per call gives this view model its own copy. For example,
   * get with camera "c1", location "l1", a window type, an init mode and rotation 0 resolves all
   * twenty-two providers and then passes those five values unchanged as the last arguments.
   */
  public MonitorViewModel get(String cameraId, String locationId, WindowType windowType, MonitorInitMode initMode, int deviceRotation) {
    return newInstance(sharedPrefsProvider.get(), locationsRepositoryProvider.get(), cameraFacadeProvider.get(), archiveFacadeProvider.get(), eventNotificationsFacadeProvider.get(), monitorStateManagerProviderProvider.get(), archiveFragmentSizeCalculatorProvider.get(), cameraDataRefresherProvider.get(), archiveExportCoordinatorProvider.get(), accessManagementFacadeProvider.get(), getEventsFlowUseCaseProvider.get(), resourceManagerProvider.get(), getCameraControlsFlowUseCaseProvider.get(), mqttRepositoryProvider.get(), recordsHandlerProvider.get(), getCameraSubscriptionRequiredUseCaseProvider.get(), analyticsSenderProvider.get(), subscriptionDataSourceProvider.get(), getCameraModernBillingStateUseCaseProvider.get(), getCameraUpdateStatusUseCaseProvider.get(), cameraUpdateStatusDataSourceProvider.get(), contextProvider.get(), cameraId, locationId, windowType, initMode, deviceRotation);
  }

  /**
   * Builds a new factory on every call and keeps no reference to it, so the caller decides how
   * long the providers and the factory live.
   */
  public static MonitorViewModel_Factory create(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<CameraFacade> cameraFacadeProvider,
      Provider<ArchiveFacade> archiveFacadeProvider,
      Provider<EventNotificationsFacade> eventNotificationsFacadeProvider,
      Provider<MonitorStateManagerProvider> monitorStateManagerProviderProvider,
      Provider<ArchiveFragmentSizeCalculator> archiveFragmentSizeCalculatorProvider,
      Provider<CameraDataRefresher> cameraDataRefresherProvider,
      Provider<ArchiveExportCoordinator> archiveExportCoordinatorProvider,
      Provider<AccessManagementFacade> accessManagementFacadeProvider,
      Provider<GetEventsFlowUseCase> getEventsFlowUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider,
      Provider<MonitorMqttRepository> mqttRepositoryProvider,
      Provider<RecordsHandler> recordsHandlerProvider,
      Provider<CheckCameraSubscriptionRequiredUseCase> getCameraSubscriptionRequiredUseCaseProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider,
      Provider<GetCameraModernBillingStateUseCase> getCameraModernBillingStateUseCaseProvider,
      Provider<GetCameraUpdateStatusUseCase> getCameraUpdateStatusUseCaseProvider,
      Provider<CameraUpdateStatusDataSource> cameraUpdateStatusDataSourceProvider,
      Provider<Context> contextProvider) {
    return new MonitorViewModel_Factory(sharedPrefsProvider, locationsRepositoryProvider, cameraFacadeProvider, archiveFacadeProvider, eventNotificationsFacadeProvider, monitorStateManagerProviderProvider, archiveFragmentSizeCalculatorProvider, cameraDataRefresherProvider, archiveExportCoordinatorProvider, accessManagementFacadeProvider, getEventsFlowUseCaseProvider, resourceManagerProvider, getCameraControlsFlowUseCaseProvider, mqttRepositoryProvider, recordsHandlerProvider, getCameraSubscriptionRequiredUseCaseProvider, analyticsSenderProvider, subscriptionDataSourceProvider, getCameraModernBillingStateUseCaseProvider, getCameraUpdateStatusUseCaseProvider, cameraUpdateStatusDataSourceProvider, contextProvider);
  }

  /**
   * Parameter order must match the MonitorViewModel constructor, with the assisted values last.
   */
  public static MonitorViewModel newInstance(ISharedPrefWrapper sharedPrefs,
      LocationsRepository locationsRepository,
      CameraFacade cameraFacade,
      ArchiveFacade archiveFacade,
      EventNotificationsFacade eventNotificationsFacade,
      MonitorStateManagerProvider monitorStateManagerProvider,
      ArchiveFragmentSizeCalculator archiveFragmentSizeCalculator,
      CameraDataRefresher cameraDataRefresher,
      ArchiveExportCoordinator archiveExportCoordinator,
      AccessManagementFacade accessManagementFacade,
      GetEventsFlowUseCase getEventsFlowUseCase,
      ResourceManager resourceManager,
      GetCameraControlsFlowUseCase getCameraControlsFlowUseCase,
      MonitorMqttRepository mqttRepository,
      RecordsHandler recordsHandler,
      CheckCameraSubscriptionRequiredUseCase getCameraSubscriptionRequiredUseCase,
      IAnalyticsSender analyticsSender,
      SubscriptionDataSource subscriptionDataSource,
      GetCameraModernBillingStateUseCase getCameraModernBillingStateUseCase,
      GetCameraUpdateStatusUseCase getCameraUpdateStatusUseCase,
      CameraUpdateStatusDataSource cameraUpdateStatusDataSource,
      Context context,
      String cameraId, String locationId, WindowType windowType, MonitorInitMode initMode, int deviceRotation) {
    // Needs no providers, so a view model can also be built from ready objects without a factory
    // instance. Every argument, null included, goes straight to the constructor, which alone
    // decides what it accepts.
    return new MonitorViewModel(sharedPrefs, locationsRepository, cameraFacade, archiveFacade, eventNotificationsFacade, monitorStateManagerProvider, archiveFragmentSizeCalculator, cameraDataRefresher, archiveExportCoordinator, accessManagementFacade, getEventsFlowUseCase, resourceManager, getCameraControlsFlowUseCase, mqttRepository, recordsHandler, getCameraSubscriptionRequiredUseCase, analyticsSender, subscriptionDataSource, getCameraModernBillingStateUseCase, getCameraUpdateStatusUseCase, cameraUpdateStatusDataSource, context, cameraId, locationId, windowType, initMode, deviceRotation);
  }
}
