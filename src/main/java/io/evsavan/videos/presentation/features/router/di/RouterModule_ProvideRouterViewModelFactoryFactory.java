/*
 * Builds a RouterViewModelFactory for the dependency graph from seven inputs: two camera use
 * cases, coroutine dispatchers, preferences, a RouterNavigator, a launch-dates logger and camera
 * set state. The constructor only stores a provider for each input, plus the RouterModule. get()
 * resolves every provider at the moment it is called and passes the values, in a fixed order, to
 * the module's provideRouterViewModelFactory, which must not return null. create() and the static
 * provide method let callers build this factory, or call the module directly, without going
 * through get().
 */
package io.evsavan.videos.presentation.features.router.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator;
import io.evsavan.videos.presentation.features.router.viewmodel.RouterViewModelFactory;

import javax.inject.Provider;

public final class RouterModule_ProvideRouterViewModelFactoryFactory implements Factory<RouterViewModelFactory> {
  /**
   * The module whose provideRouterViewModelFactory does the construction; this class only gathers
   * its arguments.
   */
  private final RouterModule module;

  private final Provider<GetCameraListUseCase> getCameraListUseCaseProvider;

  private final Provider<GetCameraByIdUseCase> getCameraByIdUseCaseProvider;

  private final Provider<CoroutineDispatchers> coroutinesDispatchersProvider;

  private final Provider<Preferences> sharedPreferencesProvider;

  /**
   * The navigator type here is the one RouterModule_ProvideRouterNavigatorFactory produces, so
   * that factory can act as this provider.
   */
  private final Provider<RouterNavigator> routerNavigatorProvider;

  private final Provider<LaunchDatesLogger> launchDatesLoggerProvider;

  private final Provider<CameraSetState> cameraSetStateProvider;

  /**
   * Nothing is resolved in the constructor, so each dependency is fetched only when get() runs.
   */
  public RouterModule_ProvideRouterViewModelFactoryFactory(RouterModule module,
      Provider<GetCameraListUseCase> getCameraListUseCaseProvider,
      Provider<GetCameraByIdUseCase> getCameraByIdUseCaseProvider,
      Provider<CoroutineDispatchers> coroutinesDispatchersProvider,
      Provider<Preferences> sharedPreferencesProvider,
      Provider<RouterNavigator> routerNavigatorProvider,
      Provider<LaunchDatesLogger> launchDatesLoggerProvider,
      Provider<CameraSetState> cameraSetStateProvider) {
    this.module = module;
    this.getCameraListUseCaseProvider = getCameraListUseCaseProvider;
    this.getCameraByIdUseCaseProvider = getCameraByIdUseCaseProvider;
    this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.routerNavigatorProvider = routerNavigatorProvider;
    this.launchDatesLoggerProvider = launchDatesLoggerProvider;
    this.cameraSetStateProvider = cameraSetStateProvider;
  }

  @Override
  public RouterViewModelFactory get() {
    // Providers are resolved in parameter order on every call, so each get() yields a new
    // RouterViewModelFactory built from whatever the providers return at that time. The argument
    // order must match provideRouterViewModelFactory's signature.
    return provideRouterViewModelFactory(module, getCameraListUseCaseProvider.get(), getCameraByIdUseCaseProvider.get(), coroutinesDispatchersProvider.get(), sharedPreferencesProvider.get(), routerNavigatorProvider.get(), launchDatesLoggerProvider.get(), cameraSetStateProvider.get());
  }

  public static RouterModule_ProvideRouterViewModelFactoryFactory create(RouterModule module,
      Provider<GetCameraListUseCase> getCameraListUseCaseProvider,
      Provider<GetCameraByIdUseCase> getCameraByIdUseCaseProvider,
      Provider<CoroutineDispatchers> coroutinesDispatchersProvider,
      Provider<Preferences> sharedPreferencesProvider,
      Provider<RouterNavigator> routerNavigatorProvider,
      Provider<LaunchDatesLogger> launchDatesLoggerProvider,
      Provider<CameraSetState> cameraSetStateProvider) {
    return new RouterModule_ProvideRouterViewModelFactoryFactory(module, getCameraListUseCaseProvider, getCameraByIdUseCaseProvider, coroutinesDispatchersProvider, sharedPreferencesProvider, routerNavigatorProvider, launchDatesLoggerProvider, cameraSetStateProvider);
  }

  public static RouterViewModelFactory provideRouterViewModelFactory(RouterModule instance,
      GetCameraListUseCase getCameraListUseCase, GetCameraByIdUseCase getCameraByIdUseCase,
      CoroutineDispatchers coroutinesDispatchers, Preferences sharedPreferences,
      RouterNavigator routerNavigator, LaunchDatesLogger launchDatesLogger,
      CameraSetState cameraSetState) {
    // A null result from the module raises a NullPointerException with this message and never
    // reaches the caller.
    return Preconditions.checkNotNull(instance.provideRouterViewModelFactory(getCameraListUseCase, getCameraByIdUseCase, coroutinesDispatchers, sharedPreferences, routerNavigator, launchDatesLogger, cameraSetState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
