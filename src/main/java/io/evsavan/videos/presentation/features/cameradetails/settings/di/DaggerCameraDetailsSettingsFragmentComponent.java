/*
 * Builds the object graph for CameraDetailsSettingsFragment from a CameraDetailsSettingsModule and
 * an AppComponent. The Builder requires the AppComponent and creates a default module if none is
 * given, and the constructor then wires the providers once in initialize. The two app-level values
 * come from AppComponent methods through small adapter providers. The view model factory is
 * wrapped in DoubleCheck, so one component instance gives the same factory to every fragment it
 * injects, and inject writes that factory and the settings state into the fragment's fields.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.settings.RemoteSettingsRepository;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.cameradetails.settings.CameraDetailsSettingsFragment;
import io.evsavan.videos.presentation.features.cameradetails.settings.CameraDetailsSettingsFragment_MembersInjector;
import io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel.CameraDetailsSettingsFragmentViewModelFactory;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;

import javax.inject.Provider;

public final class DaggerCameraDetailsSettingsFragmentComponent implements CameraDetailsSettingsFragmentComponent {
  private Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider;

  private Provider<CameraDetailsSettingsFragmentViewModelFactory> viewModelFactoryProvider;

  /**
   * Kept for injectCameraDetailsSettingsFragment, which reads the state straight from it rather
   * than through the provider.
   */
  private final AppComponent appComponent;

  private DaggerCameraDetailsSettingsFragmentComponent(
      CameraDetailsSettingsModule cameraDetailsSettingsModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(cameraDetailsSettingsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: both adapter providers must exist before the factory is created, because create
   * receives them as references.
   */
  private void initialize(final CameraDetailsSettingsModule cameraDetailsSettingsModuleParam,
      final AppComponent appComponentParam) {
    this.remoteSettingsRepositoryProvider = new RemoteSettingsRepositoryProvider(appComponentParam);
    this.remoteCameraSettingsStateProvider = new RemoteCameraSettingsStateProvider(appComponentParam);
    // DoubleCheck.provider memoizes the first result using thread-safe double-checked locking, so
    // the module's provide method runs at most once per component.
    this.viewModelFactoryProvider = DoubleCheck.provider(CameraDetailsSettingsModule_ProvideCameraDetailsSettingsFragmentViewModelFactoryFactory.create(cameraDetailsSettingsModuleParam, remoteSettingsRepositoryProvider, remoteCameraSettingsStateProvider));
  }

  @Override
  public void inject(CameraDetailsSettingsFragment cameraDetailsSettingsFragment) {
    injectCameraDetailsSettingsFragment(cameraDetailsSettingsFragment);
  }

  private CameraDetailsSettingsFragment injectCameraDetailsSettingsFragment(
      CameraDetailsSettingsFragment instance) {
    CameraDetailsSettingsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The state is fetched from the AppComponent on each injection and null-checked here,
    // separately from remoteCameraSettingsStateProvider.
    CameraDetailsSettingsFragment_MembersInjector.injectRemoteCameraSettingsState(instance, Preconditions.checkNotNull(appComponent.provideCameraphoneCamerasState(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private CameraDetailsSettingsModule cameraDetailsSettingsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder cameraDetailsSettingsModule(
        CameraDetailsSettingsModule cameraDetailsSettingsModule) {
      // Rejects null here, so a missing module can only mean this method was never called.
      this.cameraDetailsSettingsModule = Preconditions.checkNotNull(cameraDetailsSettingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CameraDetailsSettingsFragmentComponent build() {
      // The module is optional: without one, a new CameraDetailsSettingsModule is built with its
      // no-argument constructor.
      if (cameraDetailsSettingsModule == null) {
        this.cameraDetailsSettingsModule = new CameraDetailsSettingsModule();
      }
      // Throws IllegalStateException naming AppComponent if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraDetailsSettingsFragmentComponent(cameraDetailsSettingsModule, appComponent);
    }
  }

  /**
   * Adapts the AppComponent's provideLocalSettingsRepository method to a Provider. Each get calls
   * it again, so nothing is cached here.
   */
  private static class RemoteSettingsRepositoryProvider implements Provider<RemoteSettingsRepository> {
    private final AppComponent appComponent;

    RemoteSettingsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RemoteSettingsRepository get() {
      return Preconditions.checkNotNull(appComponent.provideLocalSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for provideCameraphoneCamerasState, whose result is returned as
   * RemoteCameraSettingsState.
   */
  private static class RemoteCameraSettingsStateProvider implements Provider<RemoteCameraSettingsState> {
    private final AppComponent appComponent;

    RemoteCameraSettingsStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RemoteCameraSettingsState get() {
      return Preconditions.checkNotNull(appComponent.provideCameraphoneCamerasState(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
